/*
 * Exercises the forum topic list shown by the chat, search and statistics screens, against a local
 * forum server seeded with one user and 25 topics. setUp hands the app metadata pointing at that
 * server, looks up the forum module's id and stores the user's login under that module's key; each
 * screen is then launched with the module id. Activities opened through open() are recorded so
 * tearDown can pause, stop and destroy them before stopping the server. Loading runs in the
 * background, so the tests poll with waitFor until the adapter and load task reach the expected
 * state.
 */
package com.wellaren.fragment.forum;

import static com.wellaren.TestMetadata.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaren.R;
import com.wellaren.TestMetadata;
import com.wellaren.activity.forum.ForumReplyPostActivity;
import com.wellaren.activity.forum.ForumSearchActivity;
import com.wellaren.activity.forum.ForumStatisticsActivity;
import com.wellaren.activity.msgaw.ChatActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.ApiManager;
import com.wellaren.provider.SuggestionProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class ForumTopicListTest {
	private ApplicationContext app;
	private ForumServer server;
	private long moduleId;
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() throws Exception {
		app = (ApplicationContext) RuntimeEnvironment.getApplication();
		server = new ForumServer(0);
		server.addUser("ann", "ann@example.org", "secret");
		for (int i = 1; i <= 25; i++) {
			// Every fifth topic is titled "Garden n", which gives five matches for a search on
			// that word: 5, 10, 15, 20 and 25.
			server.addTopic("", "ann", (i % 5 == 0 ? "Garden " : "Topic ") + i, "body " + i);
		}
		app.metadataManager.setMetadata(TestMetadata.build(server.url(), "http://127.0.0.1:1/rss.xml"));
		// The module id is assigned when the metadata is stored, so it must be read back from the
		// database after setMetadata.
		moduleId = app.dataManager.databaseHelper.getModuleDao().queryForEq("Guid", "module-1").get(0).getModuleId();
		app.preferences.setForumUsername(ApiManager.forumKey(moduleId), "ann");
		app.preferences.setForumPassword(ApiManager.forumKey(moduleId), "secret");
	}

	@After
	public void tearDown() {
		for (ActivityController<?> controller : opened) {
			controller.pause().stop().destroy();
		}
		server.stop();
	}

	/**
	 * Extras after the class are taken as key and value pairs.
	 */
	private <T extends android.app.Activity> T open(Class<T> type, String... extras) {
		Intent intent = new Intent(app, type).putExtra("ARG_MODULE_ID", moduleId);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	private static ForumTopicFragment fragment(android.support.v4.app.FragmentActivity activity) {
		// Idling the main looper lets the pending fragment transaction commit; otherwise the
		// fragment list may still be empty.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return (ForumTopicFragment) activity.getSupportFragmentManager().getFragments().get(0);
	}

	private static void awaitRows(ForumTopicFragment fragment, int rows) throws InterruptedException {
		// The row count alone is not enough. The load task must also be finished, or a page still
		// loading could change the count after the check.
		waitFor(() -> fragment.adapter != null && fragment.adapter.getCount() == rows && fragment.loadTask.status == com.wellaren.task.TaskStatus.FINISHED);
	}

	@Test
	public void chatScreenPagesSendsAndOpensTopics() throws Exception {
		ChatActivity activity = open(ChatActivity.class);
		ForumTopicFragment fragment = fragment(activity);
		// A page holds 20 rows with the newest topic first, and a footer shows that more can be
		// loaded.
		awaitRows(fragment, 20);
		assertEquals(View.VISIBLE, fragment.listView.getVisibility());
		assertEquals(1, fragment.listView.getFooterViewsCount());
		assertEquals("Garden 25", fragment.adapter.getItem(0).title);

		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(fragment.listView, "mOnScrollListener");
		// First visible row 16 plus 5 visible rows reaches the total of 21, which triggers the
		// next page. The remaining five topics bring the count to 25, and the footer goes away
		// because nothing is left.
		scroll.onScroll(fragment.listView, 16, 5, 21);
		awaitRows(fragment, 25);
		assertEquals(0, fragment.listView.getFooterViewsCount());
		// Scrolling to the end once everything is loaded must not start another load, so the task
		// stays finished.
		scroll.onScroll(fragment.listView, 20, 5, 25);
		assertEquals(com.wellaren.task.TaskStatus.FINISHED, fragment.loadTask.status);

		EditText compose = (EditText) activity.findViewById(R.id.composeMessage);
		activity.findViewById(R.id.btnSend).performClick();
		// An empty message is refused with a field error and nothing is posted, leaving the server
		// at 25 topics.
		assertEquals(app.getString(R.string.required), compose.getError());
		assertEquals(25, server.topics.size());
		compose.setText("Hello from chat");
		activity.findViewById(R.id.btnSend).performClick();
		// Posting reloads from the first page, so the count drops back to 20 and the new topic
		// heads the list; the input is then cleared.
		waitFor(() -> fragment.adapter.getCount() == 20 && fragment.adapter.getItem(0).title.equals("Hello from chat"));
		assertEquals("", compose.getText().toString());

		fragment.listView.performItemClick(fragment.listView, 0, 0);
		Intent reply = shadowOf(activity).getNextStartedActivity();
		assertEquals(ForumReplyPostActivity.class.getName(), reply.getComponent().getClassName());
		// The new topic is the 26th on the server, at index 25. The reply screen receives its id
		// and the id of its opening post.
		assertEquals(server.topics.get(25).id, reply.getStringExtra("ARG_TOPIC_ID"));
		assertEquals(server.topics.get(25).posts.get(0).id, reply.getStringExtra("ARG_POST_ID"));

		android.support.v7.widget.SearchView search = (android.support.v7.widget.SearchView) shadowOf(activity).getOptionsMenu()
				.findItem(R.id.menu_search).getActionView();
		// Submitting the search view starts the search screen with the query rather than filtering
		// the list in place.
		search.setQuery("garden", true);
		Intent searched = shadowOf(activity).getNextStartedActivity();
		assertEquals(ForumSearchActivity.class.getName(), searched.getComponent().getClassName());
		assertEquals("garden", searched.getStringExtra("ARG_SEARCH_QUERY"));
	}

	@Test
	public void refreshAndAThreadPostedFromTheMenuReload() throws Exception {
		ChatActivity activity = open(ChatActivity.class);
		ForumTopicFragment fragment = fragment(activity);
		awaitRows(fragment, 20);
		server.addTopic("", "ann", "Fresh", "new");
		fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
		// The menu refresh reloads the first page, which brings the topic added on the server to
		// the top and the footer back.
		waitFor(() -> fragment.adapter.getCount() == 20 && fragment.adapter.getItem(0).title.equals("Fresh"));
		assertEquals(1, fragment.listView.getFooterViewsCount());

		fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_new_thread));
		Intent newThread = shadowOf(activity).getNextStartedActivityForResult().intent;
		server.addTopic("", "ann", "Posted thread", "new");
		// Returning result code 1 from the new-thread screen triggers the same reload.
		shadowOf(activity).receiveResult(newThread, 1, null);
		waitFor(() -> fragment.adapter.getCount() == 20 && fragment.adapter.getItem(0).title.equals("Posted thread"));
	}

	@Test
	public void searchListsMatchesAndKeepsTheQuery() throws Exception {
		ForumSearchActivity activity = open(ForumSearchActivity.class, "ARG_SEARCH_QUERY", "garden");
		assertEquals("garden", activity.getSupportActionBar().getTitle());
		ForumTopicFragment fragment = fragment(activity);
		// Only five topics match, fewer than a page, so no footer is added.
		awaitRows(fragment, 5);
		assertEquals(0, fragment.listView.getFooterViewsCount());

		Robolectric.setupContentProvider(SuggestionProvider.class, app.getPackageName() + ".suggestion.provider");
		Uri uri = Uri.parse("content://" + app.getPackageName() + ".suggestion.provider/search_suggest_query");
		// The search is expected to record its query as a suggestion. The provider is polled until
		// the prefix "gar" returns "garden".
		waitFor(() -> {
			Cursor cursor = app.getContentResolver().query(uri, null, null, new String[] { "gar" }, null);
			boolean found = cursor != null && cursor.moveToFirst()
					&& "garden".equals(cursor.getString(cursor.getColumnIndex("suggest_text_1")));
			if (cursor != null) {
				cursor.close();
			}
			return found;
		});
	}

	@Test
	public void statisticsShowTheForumsCountsAndAServerErrorHidesTheList() throws Exception {
		ForumStatisticsActivity statistics = open(ForumStatisticsActivity.class);
		LinearLayout rows = (LinearLayout) statistics.findViewById(R.id.statistics);
		// Four rows are built once the statistics arrive. With one post per topic and one user,
		// the counts are 25, 25 and 1.
		waitFor(() -> rows.getChildCount() == 4);
		assertEquals("Topics: 25", ((TextView) rows.getChildAt(0)).getText().toString());
		assertEquals("Posts: 25", ((TextView) rows.getChildAt(1)).getText().toString());
		assertEquals("Members: 1", ((TextView) rows.getChildAt(2)).getText().toString());

		// With the server down the topic load fails: a toast shows the standard error, the list is
		// hidden and no adapter is set.
		server.stop();
		ChatActivity activity = open(ChatActivity.class);
		ForumTopicFragment fragment = fragment(activity);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.getString(R.string.standard_error_message), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, fragment.listView.getVisibility());
		assertTrue(fragment.adapter == null);
	}
}
