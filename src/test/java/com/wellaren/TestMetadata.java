/*
 * Builds Metadata objects for the tests and waits on the main looper. module appends one module
 * whose Guid, Name and SortOrder come from its id. build adds modules 1 to 4 plus one forum,
 * Twitter, feed and web entry, each tied to its module by ModuleId. waitFor polls a condition
 * while running the work posted to the main thread.
 */
package com.wellaren;

import com.wellaren.metadata.Metadata;
import com.wellaren.metadata.MetadataModule;
import com.wellaren.metadata.MetadataModuleFeed;
import com.wellaren.metadata.MetadataModuleForum;
import com.wellaren.metadata.MetadataModuleTwitter;
import com.wellaren.metadata.MetadataModuleWeb;

/**
 * Builds the metadata a run hands the app: a forum, a Twitter, a feed and a web module.
 */
public final class TestMetadata {

	/**
	 * Appends to MetadataModules and returns the module for further edits. For example, id 3 with
	 * type Feed gives Guid module-3 and Name Feed 3. State defaults to 1.
	 */
	public static MetadataModule module(Metadata metadata, int id, String type) {
		MetadataModule module = new MetadataModule();
		module.Id = id;
		module.Guid = "module-" + id;
		module.Type = type;
		module.Name = type + " " + id;
		module.GroupName = "Group";
		module.SortOrder = id;
		module.State = 1;
		metadata.MetadataModules.add(module);
		return module;
	}

	/**
	 * Idles the main looper until the condition holds (background tasks post their results to it),
	 * for five seconds at most.
	 */
	public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// The sleep gives worker threads time to post. idle then runs those posts, such as
		// onPostExecute, before the condition is checked again.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		// Checking once more after the loop makes a timeout fail here with this message.
		org.junit.Assert.assertTrue("condition not met in time", condition.getAsBoolean());
	}

	public static Metadata build(String forumUrl, String feedUrl) {
		Metadata metadata = new Metadata();
		module(metadata, 1, "Forum");
		module(metadata, 2, "Twitter");
		module(metadata, 3, "Feed");
		module(metadata, 4, "Web");

		MetadataModuleForum forum = new MetadataModuleForum();
		forum.Id = 1;
		forum.Guid = "forum-1";
		// Each entry's ModuleId equals the Id of one of the modules above; the sync attaches
		// entries by this link.
		forum.ModuleId = 1;
		forum.ForumUrl = forumUrl;
		metadata.MetadataModuleForums.add(forum);

		MetadataModuleTwitter twitter = new MetadataModuleTwitter();
		twitter.Id = 1;
		twitter.Guid = "twitter-1";
		twitter.ModuleId = 2;
		twitter.TimelineType = "User";
		twitter.TimelineTypeValue1 = "wellaren";
		metadata.MetadataModuleTwitters.add(twitter);

		MetadataModuleFeed feed = new MetadataModuleFeed();
		feed.Id = 1;
		feed.Guid = "feed-1";
		feed.ModuleId = 3;
		feed.FeedUrl = feedUrl;
		feed.Encoding = "UTF-8";
		feed.ArticleNumberLimit = 50;
		metadata.MetadataModuleFeeds.add(feed);

		MetadataModuleWeb web = new MetadataModuleWeb();
		web.Id = 1;
		web.Guid = "web-1";
		web.ModuleId = 4;
		web.Type = "URL";
		web.Data = "http://127.0.0.1/page";
		metadata.MetadataModuleWebs.add(web);
		return metadata;
	}
}
