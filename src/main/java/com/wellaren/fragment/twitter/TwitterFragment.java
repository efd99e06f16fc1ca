/*
 * Shows a Twitter timeline for one module in a list fragment. onViewCreated reads the "ModuleId"
 * argument, sets the action bar title from the module, and picks the MetadataModuleTwitter whose
 * ModuleId points to a MetadataModule with the same Guid. It initializes Fabric with that entry's
 * consumer key and secret, builds a user, search, collection or list timeline according to
 * TimelineType, and binds a TweetTimelineListAdapter below a spacer header as tall as the action
 * bar. The swipe-refresh layout gets a RefreshListener, and its progress indicator is shifted down
 * by the action bar height. Any failure during setup is logged.
 */
package com.wellaren.fragment.twitter;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.wellaren.R;
import com.wellaren.activity.MainActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.MetadataManager;
import com.wellaren.metadata.MetadataModule;
import com.wellaren.metadata.MetadataModuleTwitter;
import com.wellaren.util.DisplayUtils;
import com.wellaren.datetime.ErrorLogger;
import com.wellaren.view.MultiSwipeRefreshLayout;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.tweetui.CollectionTimeline;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;
import com.twitter.sdk.android.tweetui.TweetUi;
import com.twitter.sdk.android.tweetui.TwitterListTimeline;
import com.twitter.sdk.android.tweetui.UserTimeline;

import io.fabric.sdk.android.Fabric;

public final class TwitterFragment extends ListFragment {

	protected ApplicationContext applicationContext;
	/**
	 * Cast to MainActivity in onCreate so that getSupportActionBar is available for the title.
	 */
	private MainActivity activity;
	private ListView listView;
	private long moduleId;
	private com.wellaren.data.Module module;
	private MetadataModuleTwitter twitterModule;
	TweetTimelineListAdapter adapter;

	/**
	 * Resolves the actionBarSize attribute to pixels and recycles the TypedArray before returning.
	 */
	private int getActionBarSize() {
		TypedValue typedValue = new TypedValue();
		int[] textSizeAttr = new int[] { R.attr.actionBarSize };
		TypedArray a = getActivity().obtainStyledAttributes(typedValue.data,
				textSizeAttr);
		// Returns -1 when the attribute has no dimension.
		int actionBarSize = a.getDimensionPixelSize(0, -1);
		a.recycle();
		return actionBarSize;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (MainActivity) getActivity();
		applicationContext = (ApplicationContext) getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.twitter, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			Bundle args = getArguments();
			moduleId = args.getLong("ModuleId");

			// Get module
			module = applicationContext.moduleManager.getModule(moduleId);
			activity.getSupportActionBar().setTitle(module.getName());

			// Get twitter module whose module has the same guid
			MetadataManager metadataManager = applicationContext.metadataManager;
			String guid = module.getGuid();
			MetadataModuleTwitter found = null;
			// The labeled break leaves both loops at the first match, so the order of
			// MetadataModuleTwitters decides which entry wins when several match.
			search:
			for (MetadataModuleTwitter moduleTwitter : metadataManager.applicationContext.metadata.MetadataModuleTwitters) {
				for (MetadataModule metadataModule : metadataManager.applicationContext.metadata.MetadataModules) {
					if (metadataModule.Id == moduleTwitter.ModuleId
							&& metadataModule.Guid.equals(guid)) {
						found = moduleTwitter;
						break search;
					}
				}
			}
			// When nothing matches, found stays null, so the key access below throws into the
			// catch and the list is never bound.
			twitterModule = found;

			// get swiperefresh layout
			final MultiSwipeRefreshLayout swipeLayout = (MultiSwipeRefreshLayout) getView()
					.findViewById(R.id.swipe_container);

			TwitterAuthConfig twitterAuthConfig = new TwitterAuthConfig(
					twitterModule.ConsumerKey, twitterModule.ConsumerSecret);
			// Runs every time the view is created, using that module's credentials.
			Fabric.with(getActivity(),
					new TwitterCore(twitterAuthConfig),
					new TweetUi());

			listView = (ListView) getView().findViewById(android.R.id.list);

			UserTimeline userTimeline;

			if (twitterModule.TimelineType
					.equals("User")) {
				UserTimeline.Builder userTimelineBuilder = new UserTimeline.Builder();
				userTimelineBuilder.screenName(twitterModule.TimelineTypeValue1);
				// The per-request limit of 50 is set for the user timeline only.
				userTimelineBuilder.maxItemsPerRequest(50);
				userTimeline = userTimelineBuilder.build();
				adapter = new TweetTimelineListAdapter(getActivity(), userTimeline);
			} else if (twitterModule.TimelineType
					.equals("Search")) {
				SearchTimeline.Builder searchTimelineBuilder = new SearchTimeline.Builder();
				searchTimelineBuilder.query(twitterModule.TimelineTypeValue1);
				SearchTimeline searchTimeline = searchTimelineBuilder.build();

				adapter = new TweetTimelineListAdapter(getActivity(), searchTimeline);

			} else if (twitterModule.TimelineType
					.equals("Collection")) {
				CollectionTimeline.Builder collectionBuilder = new CollectionTimeline.Builder();
				// For collections, the value must parse as a long; otherwise a
				// NumberFormatException ends setup in the catch.
				collectionBuilder.id(Long
						.parseLong(twitterModule.TimelineTypeValue1));
				CollectionTimeline collectionTimeline = collectionBuilder.build();

				adapter = new TweetTimelineListAdapter(getActivity(), collectionTimeline);

			} else if (twitterModule.TimelineType
					.equals("List")) {
				// Following the builder's (slug, owner screen name) order, TimelineTypeValue2 is
				// the list slug and TimelineTypeValue1 is the owner.
				final TwitterListTimeline userListTimeline = new TwitterListTimeline.Builder().slugWithOwnerScreenName(twitterModule.TimelineTypeValue2,
						twitterModule.TimelineTypeValue1).build();
				adapter = new TweetTimelineListAdapter(getActivity(), userListTimeline);
			}

			// Put a margin on the list view
			View blankView = new View(getActivity());
			// The spacer height is the action bar size plus 2 dp converted to pixels, so the first
			// tweet starts just below the bar.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					getActionBarSize() + DisplayUtils.dpToPx(applicationContext, 2.0F));
			blankView.setLayoutParams(params);
			blankView.setMinimumHeight(getActionBarSize());
			blankView.setClickable(true);
			// Added before setAdapter, so every list position is offset by one from the adapter
			// index.
			listView.addHeaderView(blankView);

			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ItemClickListener(this));

			swipeLayout.setOnRefreshListener(new RefreshListener(this, swipeLayout));
			swipeLayout.setColorSchemeResources(android.R.color.holo_red_light,
					android.R.color.holo_blue_light, android.R.color.holo_orange_light,
					android.R.color.holo_green_light);

		    Resources res = getResources();
		    int startPos = res.getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_start_margin);
		    int endPos = res.getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_end_margin);

		    int actionBarSize = getActionBarSize();
		    // Both the start and end margins are raised by the action bar height, matching the
		    // spacer header, so the refresh spinner appears below the bar.
		    swipeLayout.setProgressViewOffset(false,
		    startPos + actionBarSize, endPos + actionBarSize);
		    // Only the list and the empty view count as swipeable children for starting a refresh.
		    swipeLayout.setSwipeableChildren(android.R.id.list, android.R.id.empty);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}
}
