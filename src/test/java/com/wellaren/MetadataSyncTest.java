/*
 * Checks how setMetadata turns a Metadata object into database rows. It covers the fields each
 * table receives, and what a later sync with fewer entries deletes or keeps. It also covers how
 * IsAdded derives from State and IsExplorable on create and on update, and which stored module
 * fields survive a resync. Every test reads back through the app's DatabaseHelper DAOs, finding
 * modules by Guid.
 */
package com.wellaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.DatabaseHelper;
import com.wellaren.data.Feed;
import com.wellaren.data.FeedItem;
import com.wellaren.data.Forum;
import com.wellaren.data.Module;
import com.wellaren.data.Web;
import com.wellaren.data.Widget;
import com.wellaren.metadata.Metadata;
import com.wellaren.metadata.MetadataModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MetadataSyncTest {
	private ApplicationContext app;
	private DatabaseHelper db;

	@Before
	public void setUp() {
		app = (ApplicationContext) RuntimeEnvironment.getApplication();
		db = app.dataManager.databaseHelper;
	}

	/**
	 * First module stored with the Guid, or null when there is none; the tests use null to prove a
	 * deletion.
	 */
	private Module module(String guid) throws Exception {
		List<Module> found = db.getModuleDao().queryForEq("Guid", guid);
		return found.isEmpty() ? null : found.get(0);
	}

	@Test
	public void syncFillsTheTablesWithTheirFields() throws Exception {
		app.metadataManager.setMetadata(TestMetadata.build("http://127.0.0.1:1/forum", "http://127.0.0.1:1/rss.xml"));

		// TestMetadata.build gives four modules: Forum 1, Twitter 2, Feed 3 and Web 4.
		assertEquals(4, db.getModuleDao().countOf());
		Module forumModule = module("module-1");
		assertEquals("Forum 1", forumModule.getName());
		assertEquals("Forum", forumModule.getType());
		assertEquals("Group", forumModule.getGroupName());
		assertTrue(forumModule.getIsAdded());
		Feed feed = db.getFeedDao().queryForAll().get(0);
		assertEquals("http://127.0.0.1:1/rss.xml", feed.getLink());
		// Feed, forum and web rows must carry the ModuleId of the row stored for the module their
		// metadata entry names.
		assertEquals(module("module-3").getModuleId(), feed.getModuleId());
		assertEquals(50, feed.getArticleNumberLimit());
		Forum forum = db.getForumDao().queryForAll().get(0);
		assertEquals("http://127.0.0.1:1/forum", forum.getLink());
		assertEquals(forumModule.getModuleId(), forum.getModuleId());
		Web web = db.getWebDao().queryForAll().get(0);
		assertEquals("http://127.0.0.1/page", web.getData());
		assertEquals(module("module-4").getModuleId(), web.getModuleId());
	}

	@Test
	public void droppedRowsGoUserRowsStayAndOrphansArePurged() throws Exception {
		app.metadataManager.setMetadata(TestMetadata.build("http://127.0.0.1:1/forum", "http://127.0.0.1:1/rss.xml"));
		Long feedModuleId = module("module-3").getModuleId();
		Long forumModuleId = module("module-1").getModuleId();
		// A feed item under the metadata feed, so the test can show that items go with their feed.
		FeedItem item = new FeedItem();
		item.setFeedId(db.getFeedDao().queryForAll().get(0).getFeedId());
		db.getFeedItemDao().create(item);
		// User-created modules: the added one must survive the next sync, and the one not added
		// must be deleted.
		Module kept = userModule("user-kept", true);
		Module removed = userModule("user-removed", false);
		Feed userFeed = new Feed();
		userFeed.setGuid("user-feed");
		userFeed.setModuleId(kept.getModuleId());
		userFeed.setIsCreatedByUser(true);
		db.getFeedDao().create(userFeed);
		// A widget and a ForumTopic row tied to the forum module; both must be purged when that
		// module goes.
		Widget widget = new Widget();
		widget.setWidgetId(7L);
		widget.setModuleId(forumModuleId);
		db.getDao(Widget.class).create(widget);
		db.getModuleDao().executeRaw("INSERT INTO ForumTopic (ModuleId, ApiTopicId) VALUES (?, 't1')", String.valueOf(forumModuleId));

		// Drop the feed module with its feed, and the forum module (its forum entry stays).
		Metadata next = TestMetadata.build("http://127.0.0.1:1/forum", "http://127.0.0.1:1/rss.xml");
		// Removes from the higher index first: index 2 (module-3) and then index 0 (module-1). In
		// the reverse order, index 2 would then point at the Web module.
		next.MetadataModules.remove(2);
		next.MetadataModules.remove(0);
		next.MetadataModuleFeeds.clear();
		app.metadataManager.setMetadata(next);

		assertNull(module("module-3"));
		assertNull(db.getModuleDao().queryForId(forumModuleId));
		assertEquals(1, db.getFeedDao().countOf());
		assertEquals("user-feed", db.getFeedDao().queryForAll().get(0).getGuid());
		// The metadata feed went, taking its item; the user-created feed stays although its guid
		// is not in the metadata.
		assertEquals(0, db.getFeedItemDao().countOf());
		assertTrue(db.getFeedDao().queryForEq("ModuleId", feedModuleId).isEmpty());
		assertEquals(kept.getModuleId(), module("user-kept").getModuleId());
		assertNull(module("user-removed"));
		// The forum row is removed although its metadata entry stayed, because the module it
		// refers to is gone.
		assertEquals(0, db.getForumDao().countOf());
		assertEquals(0, db.getDao(Widget.class).countOf());
		assertEquals(0, db.getModuleDao().queryRawValue("SELECT COUNT(*) FROM ForumTopic"));
		// The web row stays because module-4 is still in the metadata.
		assertEquals(1, db.getWebDao().countOf());
	}

	private Module userModule(String guid, boolean added) throws Exception {
		Module module = new Module();
		module.setGuid(guid);
		module.setIsCreatedByUser(true);
		module.setIsAdded(added);
		db.getModuleDao().create(module);
		return module;
	}

	@Test
	public void isAddedFollowsStateAndExplorable() throws Exception {
		Metadata metadata = new Metadata();
		// Module i+1 takes row i. In these rows IsAdded on create is true exactly when State is
		// not 0, whatever IsExplorable is.
		int[][] cases = { // state, explorable, added on create
				{ 2, 1, 1 }, { 0, 0, 0 }, { 1, 0, 1 }, { 0, 1, 0 }, { 1, 1, 1 } };
		for (int[] c : cases) {
			// Ids count from 1, so the Guids run from module-1 to module-5.
			MetadataModule module = TestMetadata.module(metadata, metadata.MetadataModules.size() + 1, "Web");
			module.State = c[0];
			module.IsExplorable = c[1] == 1;
		}
		app.metadataManager.setMetadata(metadata);
		for (int i = 0; i < cases.length; i++) {
			assertEquals("create case " + i, cases[i][2] == 1, module("module-" + (i + 1)).getIsAdded());
		}

		// On update an explorable module keeps the user's choice for states 0 and 1.
		for (int i = 0; i < cases.length; i++) {
			Module stored = module("module-" + (i + 1));
			// Flips each stored choice so that a value reset by the sync can be told apart from a
			// kept one.
			stored.setIsAdded(!stored.getIsAdded());
			db.getModuleDao().update(stored);
		}
		app.metadataManager.setMetadata(metadata);
		// The flipped values are false, true, false, true, false. State 2 forces true. A
		// non-explorable module is reset to its state's value: false for case 1 and true for case
		// 2. Explorable cases 3 and 4 keep their flipped true and false.
		boolean[] afterUpdate = { true, false, true, true, false };
		for (int i = 0; i < cases.length; i++) {
			assertEquals("update case " + i, afterUpdate[i], module("module-" + (i + 1)).getIsAdded());
		}
	}

	@Test
	public void iconPrecedenceAndStoredLayoutAreKept() throws Exception {
		Metadata metadata = new Metadata();
		MetadataModule module = TestMetadata.module(metadata, 1, "Feed");
		module.DefaultIcon = "gmd_home";
		module.DefaultLayout = "grid";
		app.metadataManager.setMetadata(metadata);
		assertEquals("gmd_home", module("module-1").getIcon());
		assertEquals("grid", module("module-1").getLayout());

		Module stored = module("module-1");
		stored.setLayout("list");
		db.getModuleDao().update(stored);
		// After the resync the stored gmd_home icon and the user's list layout must both remain,
		// while the new Name replaces the old one.
		module.DefaultIcon = "not-bundled.png";
		module.DefaultLayout = "cards";
		module.Name = "Renamed";
		app.metadataManager.setMetadata(metadata);
		assertEquals("gmd_home", module("module-1").getIcon());
		assertEquals("list", module("module-1").getLayout());
		assertEquals("Renamed", module("module-1").getName());
		// Modules that come from metadata are not marked as user-created.
		assertFalse(module("module-1").getIsCreatedByUser());
	}
}
