/*
 * Checks the Twitter module screen for each timeline type. Each test stores app metadata whose
 * first Twitter module is set to that type, opens the main screen on that module and reads tweets
 * from its list. setUp clears the tweet store and adds three tweets, two from one account and one
 * from another, each getting a numeric id in order. Every list starts with a spacer row at
 * position 0, so tweets begin at position 1.
 */
package com.wellaren.fragment.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TwitterService;
import com.wellaren.R;
import com.wellaren.TestMetadata;
import com.wellaren.activity.MainActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.datetime.ErrorLogger;
import com.wellaren.metadata.Metadata;
import com.wellaren.metadata.MetadataModuleTwitter;
import com.wellaren.view.MultiSwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TwitterFragmentTest {
	private ApplicationContext app;
	private Metadata metadata;
	private MainActivity activity;

	@Before
	public void setUp() {
		app = (ApplicationContext) RuntimeEnvironment.getApplication();
		metadata = TestMetadata.build("http://127.0.0.1:1/forum", "http://127.0.0.1:1/rss.xml");
		TwitterService.clear();
		TwitterService.tweet("wellaren", "first post");
		TwitterService.tweet("other", "news from elsewhere");
		TwitterService.tweet("wellaren", "second news post");
	}

	private ListView open(String type, String value1, String value2) throws Exception {
		// The module object is edited in place and handed in again through setMetadata, so each
		// call reconfigures the same module before a fresh activity is built.
		MetadataModuleTwitter twitter = metadata.MetadataModuleTwitters.get(0);
		twitter.TimelineType = type;
		twitter.TimelineTypeValue1 = value1;
		twitter.TimelineTypeValue2 = value2;
		app.metadataManager.setMetadata(metadata);
		long moduleId = app.dataManager.databaseHelper.getModuleDao().queryForEq("Guid", "module-2").get(0).getModuleId();
		activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("ModuleId", moduleId))
				.setup().get();
		// Idling lets the timeline load, and the title check confirms that the right module was
		// opened.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Twitter 2", activity.getSupportActionBar().getTitle());
		return (ListView) activity.findViewById(android.R.id.list);
	}

	private String text(ListView list, int position) {
		return ((Tweet) list.getAdapter().getItem(position)).text;
	}

	private void pull() {
		MultiSwipeRefreshLayout swipe = (MultiSwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
		((SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
		assertTrue(!swipe.isRefreshing());
	}

	@Test
	public void userTimelineShowsOwnTweetsNewestFirstBelowTheSpacerAndOpensATweet() throws Exception {
		ListView list = open("User", "wellaren", null);
		assertEquals(3, list.getAdapter().getCount());
		// Two of the account's own tweets plus the spacer give three rows, newest first.
		assertEquals("second news post", text(list, 1));
		assertEquals("first post", text(list, 2));
		TypedArray a = activity.obtainStyledAttributes(new int[] { R.attr.actionBarSize });
		int bar = a.getDimensionPixelSize(0, -1);
		a.recycle();
		View spacer = list.getAdapter().getView(0, null, list);
		// The spacer height equals the action bar height plus 2 dp, rounded to whole pixels, which
		// keeps the first tweet clear of the bar.
		assertEquals(bar + Math.round(2 * activity.getResources().getDisplayMetrics().density), spacer.getLayoutParams().height);

		list.performItemClick(list, 1, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		// The clicked tweet is the third one added, so its status URL ends in 3.
		assertEquals("https://twitter.com/wellaren/status/3", opened.getDataString());
	}

	@Test
	public void searchTimelineShowsMatchingTweetsAndAPullShowsNewOnes() throws Exception {
		ListView list = open("Search", "NEWS", null);
		// The search term is matched regardless of case. Two of the three tweets mention news, and
		// the spacer makes three rows.
		assertEquals(3, list.getAdapter().getCount());
		TwitterService.tweet("someone", "breaking news");
		pull();
		assertEquals(4, list.getAdapter().getCount());
		// After the pull, the new match shows at the top.
		assertEquals("breaking news", text(list, 1));
	}

	@Test
	public void collectionTimelineShowsAddedTweets() throws Exception {
		TwitterService.addToCollection(77, TwitterService.tweet("other", "collected"));
		ListView list = open("Collection", "77", null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("collected", text(list, 1));
	}

	@Test
	public void listTimelineShowsMembersTweetsAndBadEntriesLeaveAnEmptyList() throws Exception {
		TwitterService.addListMember("wellaren", "friends", "other");
		ListView list = open("List", "wellaren", "friends");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("news from elsewhere", text(list, 1));

		// An unknown timeline type yields no tweets but still sets an adapter.
		assertEquals(1, open("Unknown", "x", null).getAdapter().getCount()); // the spacer alone
		// A module id that matches no stored module leaves the list without an adapter. The
		// NullPointerException is logged under ErrorLogger's tag instead of crashing.
		metadata.MetadataModuleTwitters.get(0).ModuleId = 99;
		ShadowLog.clear();
		assertNull(open("User", "wellaren", null).getAdapter());
		assertTrue(ShadowLog.getLogsForTag(ErrorLogger.TAG).get(0).throwable instanceof NullPointerException);
	}
}
