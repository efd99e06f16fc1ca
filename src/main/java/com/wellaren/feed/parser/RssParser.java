package com.wellaren.feed.parser;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Feed;

/**
 * RSS 2.0: an rss document whose items are item elements.
 */
public final class RssParser extends FeedParser {
	public RssParser(ApplicationContext context) {
		super(context, "rss", "item", Feed.FeedTypeEnum.RSS);
	}
}
