/*
 * Robolectric tests that run the feed sync end to end against a LocalHttpServer and check what
 * ends up in the database. Each test first puts documents on the server, whose put returns the
 * URL. It then hands those URLs to syncFeeds to install metadata, then calls sync, which runs a
 * SyncCompletionTask and pumps the main looper until the task finishes. Results are read back
 * through the DatabaseHelper DAOs with the feed and items helpers, and from counters on the sync
 * manager. setUp creates the server for each test and tearDown stops it.
 */
package com.wellaren.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.wellaren.LocalHttpServer;
import com.wellaren.TestMetadata;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.DatabaseHelper;
import com.wellaren.data.Feed;
import com.wellaren.data.FeedItem;
import com.wellaren.data.FileCache;
import com.wellaren.metadata.Metadata;
import com.wellaren.metadata.MetadataModuleFeed;
import com.wellaren.task.TaskStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedSyncTest {
	/**
	 * Channel wrapper; the single %s takes the item elements, already formatted and joined in the
	 * order they should appear.
	 */
	static final String RSS = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Garden</title>%s</channel></rss>";
	/**
	 * Argument 1 is reused as the title, link path, guid and description text. Argument 2 is the
	 * day, written after a literal 0, so only days 1 to 9 give a two-digit day (2 gives 02, but 12
	 * would give 012). Argument 3 is extra XML placed inside the item, such as an enclosure.
	 */
	static final String RSS_ITEM = "<item><title>%1$s</title><link>http://127.0.0.1/%1$s</link><guid>%1$s</guid>"
			+ "<pubDate>Tue, 0%2$d Mar 2026 10:00:00 +0000</pubDate><description>About %1$s</description>%3$s</item>";
	/**
	 * One-entry Atom document; the first test expects its link href to become the stored item
	 * link.
	 */
	static final String ATOM = "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Atom</title><entry><title>A1</title>"
			+ "<link href=\"http://127.0.0.1/a1\"/><id>urn:a1</id><updated>2026-03-01T10:00:00Z</updated><summary>S</summary></entry></feed>";
	/**
	 * One-entry RDF document whose item sits beside the channel, not inside it; the first test
	 * expects its title R1 to be stored.
	 */
	static final String RDF = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns=\"http://purl.org/rss/1.0/\""
			+ " xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel rdf:about=\"x\"><title>Rdf</title></channel>"
			+ "<item rdf:about=\"http://127.0.0.1/r1\"><title>R1</title><link>http://127.0.0.1/r1</link><dc:date>2026-03-02T10:00:00Z</dc:date></item></rdf:RDF>";

	private ApplicationContext app;
	private DatabaseHelper db;
	private LocalHttpServer server;

	@Before
	public void setUp() throws Exception {
		app = (ApplicationContext) RuntimeEnvironment.getApplication();
		db = app.dataManager.databaseHelper;
		server = new LocalHttpServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Installs metadata for the given URLs. urls[0] goes to TestMetadata.build, and each later URL
	 * becomes a MetadataModuleFeed with Guid feed-(i+1), so the third URL (i = 2) is looked up as
	 * feed-3. At least one URL is required, and added feeds get module 3 and an ArticleNumberLimit
	 * of 3.
	 */
	private void syncFeeds(String... urls) {
		Metadata metadata = TestMetadata.build("http://127.0.0.1:1/forum", urls[0]);
		for (int i = 1; i < urls.length; i++) {
			MetadataModuleFeed feed = new MetadataModuleFeed();
			feed.Guid = "feed-" + (i + 1);
			feed.ModuleId = 3;
			feed.FeedUrl = urls[i];
			feed.ArticleNumberLimit = 3;
			metadata.MetadataModuleFeeds.add(feed);
		}
		// Called after the loop, so the metadata passed in already holds every added feed.
		app.metadataManager.setMetadata(metadata);
	}

	/** Runs the sync as the start does, through SyncCompletionTask. */
	private void sync() throws Exception {
		SyncCompletionTask task = new SyncCompletionTask(app.syncManager, null, true);
		task.execute();
		// Polls for up to 500 rounds of 10 ms, about 5 seconds. Idling the main looper each round
		// runs whatever has been queued on it, so work the task hands to the main thread can
		// complete.
		for (int i = 0; i < 500 && task.status != TaskStatus.FINISHED; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the task has not finished within the polling window.
		assertEquals(TaskStatus.FINISHED, task.status);
	}

	private Feed feed(String guid) throws Exception {
		// First feed with that Guid; get(0) throws if the sync stored none.
		return db.getFeedDao().queryForEq("Guid", guid).get(0);
	}

	private List<FeedItem> items(Feed feed) throws Exception {
		// Only this feed's items not flagged IsDeleted, so rows that are still stored but flagged
		// are left out.
		return db.getFeedItemDao().queryBuilder().where().eq("FeedId", feed.getFeedId()).and().eq("IsDeleted", false).query();
	}

	@Test
	public void syncStoresEachKindOnceDetectsTypesAndCountsFailures() throws Exception {
		// Four feeds in one sync: RSS, Atom, RDF, and an HTML page that is not a feed.
		String rss = server.put("/rss.xml", String.format(RSS, String.format(RSS_ITEM, "one", 1, "")), "application/rss+xml");
		syncFeeds(rss, server.put("/atom.xml", ATOM, "application/atom+xml"), server.put("/rdf.xml", RDF, "application/rdf+xml"),
				server.put("/broken.xml", "<html><body>not a feed</body></html>", "text/html"));
		sync();

		Feed rssFeed = feed("feed-1");
		assertEquals(Feed.FeedTypeEnum.RSS, rssFeed.getFeedType());
		assertEquals("Garden", rssFeed.getTitle());
		FeedItem one = items(rssFeed).get(0);
		assertEquals("one", one.getTitle());
		assertEquals("http://127.0.0.1/one", one.getLink());
		assertEquals("About one", one.getDescription());
		assertEquals(1, rssFeed.getTotalCount());
		assertEquals(1, rssFeed.getUnreadCount());
		assertEquals(Feed.FeedTypeEnum.ATOM, feed("feed-2").getFeedType());
		assertEquals("http://127.0.0.1/a1", items(feed("feed-2")).get(0).getLink());
		assertEquals(Feed.FeedTypeEnum.RDF, feed("feed-3").getFeedType());
		assertEquals("R1", items(feed("feed-3")).get(0).getTitle());
		// Only the HTML feed counts as failed, and its type stays null.
		assertEquals(1, app.syncManager.failedFeedCount);
		assertEquals(null, feed("feed-4").getFeedType());

		// A second sync over the same documents adds no duplicates: still one item per working
		// feed, 3 in total.
		sync();
		assertEquals(3, db.getFeedItemDao().countOf());

		// Builds item2 to item5 for days 2 to 5 and places them ahead of the original item, so the
		// RSS feed now lists 5 items.
		StringBuilder more = new StringBuilder();
		for (int day = 2; day <= 5; day++) {
			more.append(String.format(RSS_ITEM, "item" + day, day, ""));
		}
		server.put("/rss.xml", String.format(RSS, more + String.format(RSS_ITEM, "one", 1, "")), "application/rss+xml");
		// Keeps the RSS feed's limit at 3 and reinstalls the metadata before syncing.
		app.metadataManager.applicationContext.metadata.MetadataModuleFeeds.get(0).ArticleNumberLimit = 3;
		app.metadataManager.setMetadata(app.metadata);
		sync();
		// Synced twice; the checks below hold after the second pass.
		sync();
		List<FeedItem> kept = items(feed("feed-1"));
		// Three items stay visible while all five rows remain, so items over the limit are flagged
		// deleted rather than removed.
		assertEquals(3, kept.size());
		assertEquals(5, db.getFeedItemDao().queryForEq("FeedId", feed("feed-1").getFeedId()).size());
		for (FeedItem item : kept) {
			// Compared as strings: item3, item4 and item5 pass and item2 fails; "one" also passes,
			// since o sorts after i.
			assertTrue(item.getTitle(), item.getTitle().compareTo("item3") >= 0);
		}
	}

	@Test
	public void aFeedAnsweringNoRootFailsAloneAndTheNextSyncRuns() throws Exception {
		String rss = server.put("/rss.xml", String.format(RSS, String.format(RSS_ITEM, "one", 1, "")), "application/rss+xml");
		// The second document is only an XML declaration and a comment, with no root element.
		syncFeeds(rss, server.put("/empty.xml", "<?xml version=\"1.0\"?>\n<!-- nothing -->\n", "text/xml"));
		sync();
		// That feed fails, yet the RSS feed in the same sync is still stored.
		assertEquals(1, app.syncManager.failedFeedCount);
		assertEquals(1, items(feed("feed-1")).size());

		// Adds item two ahead of one; the next sync stores it, so the earlier failure does not
		// block later syncs.
		server.put("/rss.xml", String.format(RSS, String.format(RSS_ITEM, "two", 2, "") + String.format(RSS_ITEM, "one", 1, "")), "application/rss+xml");
		sync();
		assertEquals(2, items(feed("feed-1")).size());
	}

	@Test
	public void itemImagesAreCachedIgnoredOrFailed() throws Exception {
		// Served as an image. page.html is served as HTML although its enclosure claims
		// image/jpeg, and gone.png is never put, so fetching it fails.
		server.put("/pic.png", "\u0089PNG-bytes", "image/png");
		server.put("/page.html", "<html/>", "text/html");
		// Three kinds of image reference: a PNG enclosure, a mistyped enclosure, and an img tag
		// escaped inside a description.
		String items = String.format(RSS_ITEM, "pic", 1, "<enclosure url=\"" + server.url("/pic.png") + "\" type=\"image/png\"/>")
				+ String.format(RSS_ITEM, "page", 2, "<enclosure url=\"" + server.url("/page.html") + "\" type=\"image/jpeg\"/>")
				+ String.format(RSS_ITEM, "gone", 3, "<description>&lt;img src=\"" + server.url("/gone.png") + "\"&gt;</description>");
		syncFeeds(server.put("/rss.xml", String.format(RSS, items), "application/rss+xml"));
		sync();

		// A downloaded image is marked Success, and its file exists under its FileCacheName.
		FileCache pic = db.getFileCacheDao().queryForEq("FileLink", server.url("/pic.png")).get(0);
		assertEquals(FileCache.DownloadStatusEnum.Success, pic.getDownloadStatus());
		assertTrue(app.fileManager.fileExists(pic.getFileCacheName()));
		// An HTML body behind an image enclosure is marked Ignore.
		assertEquals(FileCache.DownloadStatusEnum.Ignore, db.getFileCacheDao().queryForEq("FileLink", server.url("/page.html")).get(0).getDownloadStatus());
		FileCache gone = db.getFileCacheDao().queryForEq("FileLink", server.url("/gone.png")).get(0);
		// After one failed try, the missing image is still Pending.
		assertEquals(FileCache.DownloadStatusEnum.Pending, gone.getDownloadStatus());
		// Five more syncs, six in all, each one retrying the pending download.
		for (int attempt = 2; attempt <= 6; attempt++) {
			sync();
		}
		gone = db.getFileCacheDao().queryForId(gone.getFileCacheId());
		// The attempt counter matches the six syncs, and at that count the entry is Failed.
		assertEquals(6, gone.getDownloadAttempt().intValue());
		assertEquals(FileCache.DownloadStatusEnum.Failed, gone.getDownloadStatus());
	}
}
