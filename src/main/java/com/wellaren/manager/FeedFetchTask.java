/*
 * Runs on a worker thread to parse one feed. It uses the parser that matches the feed's type, or
 * tries RSS, Atom and then RDF when the type is unknown, and records the type of the first
 * success. A failed or empty result raises the manager's failedFeedCount. Otherwise, unless the
 * source reports not modified, the parsed feed takes the stored feed's id and is saved through
 * SyncManager, and the feed's module is notified on a successful save.
 */
package com.wellaren.manager;

import com.wellaren.feed.parser.ParseResult;
import com.wellaren.feed.parser.ParseStatus;
import com.wellaren.feed.parser.RdfParser;
import com.wellaren.feed.parser.RssParser;
import com.wellaren.feed.parser.AtomParser;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Feed;
import com.wellaren.datetime.ErrorLogger;

final class FeedFetchTask implements Runnable {
	final SyncManager manager;
	private ApplicationContext context;
	private final Feed feed;

	FeedFetchTask(SyncManager syncManager, ApplicationContext context, Feed feed) {
		manager = syncManager;
		this.context = context;
		this.feed = feed;
	}

	@Override
	public final void run() {
		// Returning here skips the finally block, so a stopped task is never counted in
		// completedTaskCount.
		if (this.manager.stopRequested) {
			return;
		}
		try {
			ParseResult result = null;
			if (this.feed.getFeedType() == Feed.FeedTypeEnum.RSS)
				result = new RssParser(this.context).parse(this.feed);
			else if (this.feed.getFeedType() == Feed.FeedTypeEnum.ATOM)
				result = new AtomParser(this.context).parse(this.feed);
			else if (this.feed.getFeedType() == Feed.FeedTypeEnum.RDF)
				result = new RdfParser(this.context).parse(this.feed);
			else
			{
				// Unknown type: try RSS, then Atom, then RDF
				result = new RssParser(this.context).parse(this.feed);
				if ((result != null) && (result.status == ParseStatus.SUCCESS)) {
					result.feed.setFeedType(Feed.FeedTypeEnum.RSS);
				}
				// The fallback moves on only after null or FAILED; NOT_MODIFIED or any other
				// status ends the chain with that result.
				if ((result == null) || (result.status == ParseStatus.FAILED)) {
					result = new AtomParser(this.context).parse(this.feed);
					if ((result != null) && (result.status == ParseStatus.SUCCESS)) {
						result.feed.setFeedType(Feed.FeedTypeEnum.ATOM);
					}
				}
				if ((result == null) || (result.status == ParseStatus.FAILED)) {
					result = new RdfParser(this.context).parse(this.feed);
					if ((result != null) && (result.status == ParseStatus.SUCCESS)) {
						result.feed.setFeedType(Feed.FeedTypeEnum.RDF);
					}
				}
			}
			// A null result, FAILED status, missing feed or null item list all count as one
			// failure; the finally block still counts the task as completed.
			if ((result == null) || (result.status == ParseStatus.FAILED) || (result.feed == null) || (result.feed.getFeedItems() == null))
			{
				manager.failedFeedCount+=1; return;
			}
			if (result.status != ParseStatus.NOT_MODIFIED)
			{
				Feed parsedFeed  = result.feed;
				parsedFeed.setFeedId(this.feed.getFeedId());
				boolean saved = SyncManager.saveFeed(this.manager, parsedFeed);
				// afterFeedSaved runs whether or not the save succeeded; only onFeedSynced depends
				// on it.
				SyncManager.afterFeedSaved(this.manager, parsedFeed);
				if (saved)
				{
					SyncManager.onFeedSynced(this.manager, this.feed.getModuleId());
				}
			}

		} catch (Exception e)
		{
			manager.failedFeedCount += 1; ErrorLogger.log(e);
		} catch (OutOfMemoryError e)
		{
			ErrorLogger.log(e);
		} finally {
			manager.completedTaskCount.incrementAndGet();
		}
	}
}
