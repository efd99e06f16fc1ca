/*
 * Checks how the ad manager picks and places ad units from local app metadata and from remote
 * metadata, and when it shows interstitials. It also checks how the analytics manager chooses
 * tracking codes. setUp turns ads on in the local metadata with distinct vendor and user ids, so
 * each test can tell from the returned ad unit id which source won. A remote record, when set on
 * the app, takes part in the decision. bannerId() loads a banner into a throwaway layout and
 * returns null when none is created.
 */
package com.wellaren.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.wellaren.context.ApplicationContext;
import com.wellaren.context.FeedViewType;
import com.wellaren.metadata.Metadata;
import com.wellaren.metadata.MetadataAppSync;
import com.wellaren.metadata.MetadataApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	private ApplicationContext app;
	private Activity activity;
	private MetadataApplication local;

	@Before
	public void setUp() {
		app = (ApplicationContext) RuntimeEnvironment.getApplication();
		activity = Robolectric.setupActivity(Activity.class);
		local = app.metadata.MetadataApplication;
		local.IsShowAd = true;
		local.VendorAdmobIdBanner = "vendor-banner";
		local.VendorAdmobIdFullBanner = "vendor-full";
		local.VendorAdmobInterstitialAdUnitId = "vendor-iad";
		local.UserAdAllocation = 0;
		local.UserAdmobIdBanner = "user-banner";
	}

	private String bannerId() {
		AdView view = app.adManager.loadBannerAd(activity, new FrameLayout(activity), null);
		return view == null ? null : view.getAdUnitId();
	}

	private MetadataAppSync remote(boolean valid, boolean expired) {
		MetadataAppSync remote = new MetadataAppSync();
		remote.IsValid = valid;
		remote.IsExpired = expired;
		remote.IsShowAd = true;
		remote.VendorAdmobIdBanner = "remote-vendor-banner";
		app.remoteMetadata = remote;
		return remote;
	}

	/**
	 * Goes through setMetadata so the checks that run on handed-in metadata apply. It returns the
	 * stored result rather than the object passed in.
	 */
	private MetadataApplication handIn(String packageName, long expiresInMs) {
		Metadata metadata = new Metadata();
		metadata.MetadataApplication.PackageName = packageName;
		metadata.MetadataApplication.SubscriptionExpireDate = new Date(System.currentTimeMillis() + expiresInMs);
		metadata.MetadataApplication.UserAdAllocation = 100;
		metadata.MetadataApplication.UserAdmobIdBanner = "user-banner";
		metadata.MetadataApplication.VendorAdmobIdBanner = "vendor-banner";
		app.metadataManager.setMetadata(metadata);
		return app.metadata.MetadataApplication;
	}

	@Test
	public void handedInMetadataOfAnotherAppOrEndedSubscriptionGetsVendorAds() {
		long day = 24 * 3600 * 1000L;
		for (MetadataApplication forced : new MetadataApplication[] {
				handIn("org.example.other", day), handIn(app.getPackageName(), -day), handIn(null, day) }) {
			assertTrue(forced.IsShowAd);
			assertEquals("YOUR_ADMOB_BANNER_ID", forced.VendorAdmobIdBanner);
			assertEquals(Integer.valueOf(0), forced.UserAdAllocation);
			assertEquals("", forced.UserAdmobIdBanner);
		}
		// Only the app's own package with a subscription ending in the future keeps its values.
		// IsShowAd stays false, so no banner is created.
		MetadataApplication own = handIn(app.getPackageName(), day);
		assertFalse(own.IsShowAd);
		assertEquals("vendor-banner", own.VendorAdmobIdBanner);
		assertEquals(Integer.valueOf(100), own.UserAdAllocation);
		assertEquals("user-banner", own.UserAdmobIdBanner);
		assertNull(bannerId());
	}

	@Test
	public void bannerIsAddedShownOnLoadAndKept() {
		FrameLayout layout = new FrameLayout(activity);
		AdView view = app.adManager.loadBannerAd(activity, layout, null);
		// The banner is added as the layout's only child, and the layout is made visible.
		assertEquals(1, layout.getChildCount());
		assertSame(view, layout.getChildAt(0));
		assertEquals("vendor-banner", view.getAdUnitId());
		assertEquals(View.VISIBLE, layout.getVisibility());
		// Passing the existing view back returns it unchanged without adding a second child.
		assertSame(view, app.adManager.loadBannerAd(activity, layout, view));
		assertEquals(1, layout.getChildCount());

		// Placement 4 switches to the full-width banner id.
		app.adPlacement = 4;
		assertEquals("vendor-full", bannerId());
	}

	@Test
	public void remoteMetadataDecides() {
		// A valid remote record that turns ads off wins over the local settings.
		remote(true, false).IsShowAd = false;
		assertNull(bannerId());
		// Even when marked invalid, a remote record that has not expired still supplies its vendor
		// banner id.
		remote(false, false);
		assertEquals("remote-vendor-banner", bannerId());
		// An expired remote record with an empty vendor id falls back to the local vendor id.
		remote(true, true).VendorAdmobIdBanner = "";
		assertEquals("vendor-banner", bannerId());
	}

	@Test
	public void allocationPicksUserOrVendorIds() throws Exception {
		MetadataAppSync remote = remote(true, false);
		remote.UserAdmobIdBanner = "remote-user-banner";
		remote.UserAdAllocation = 0;
		// Allocation is the percentage of loads given to the user id: 0 gives the vendor id and
		// 100 gives the user id.
		assertEquals("remote-vendor-banner", bannerId());
		remote.UserAdAllocation = 100;
		assertEquals("remote-user-banner", bannerId());
		// A blank remote user id falls back to the local user id instead of being used.
		remote.UserAdmobIdBanner = " ";
		assertEquals("user-banner", bannerId());
		// At 50 both ids should appear. Up to 60 loads, 2 ms apart, are tried until both have been
		// seen.
		remote.UserAdAllocation = 50;
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < 60 && seen.size() < 2; i++) {
			seen.add(bannerId());
			Thread.sleep(2);
		}
		assertEquals(2, seen.size());

		// With no remote record, the local share and ids decide on their own.
		app.remoteMetadata = null;
		local.UserAdAllocation = 100;
		assertEquals("user-banner", bannerId());
		// an empty user id is back-filled with the vendor id
		local.UserAdmobIdBanner = "";
		assertEquals("vendor-banner", bannerId());
	}

	@Test
	public void feedBannerOnlyForArticleListWithItsFlag() {
		FrameLayout layout = new FrameLayout(activity);
		// Feed banners need both the article-list view type and the IsShowBadFeedArticleList flag;
		// either one alone gives null.
		assertNull(app.adManager.loadFeedBanner(activity, layout, null, FeedViewType.ARTICLE_LIST));
		local.IsShowBadFeedArticleList = true;
		assertNull(app.adManager.loadFeedBanner(activity, layout, null, FeedViewType.ARTICLE_VIEW));
		assertNotNull(app.adManager.loadFeedBanner(activity, layout, null, FeedViewType.ARTICLE_LIST));
	}

	@Test
	public void interstitialWaitsForItsFrequencyThenStoresTheCloseTime() {
		// ShowIadFreq counts minutes. A last show 59 minutes ago is inside the 60-minute interval,
		// so nothing is shown and the stored time is untouched.
		local.ShowIadFreq = 60;
		local.IsShowIadFeedArticleView = true;
		long now = System.currentTimeMillis();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("SETTINGS_LAST_IAD_TIME", now - 59 * 60000L).commit();
		app.adManager.loadInterstitial(activity);
		app.adManager.showInterstitialForFeedType(FeedViewType.ARTICLE_VIEW);
		assertEquals(now - 59 * 60000L, PreferenceManager.getDefaultSharedPreferences(app).getLong("SETTINGS_LAST_IAD_TIME", 0));

		// 61 minutes ago clears the interval, but only the article-view type is enabled, so the
		// list type still shows nothing.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("SETTINGS_LAST_IAD_TIME", now - 61 * 60000L).commit();
		app.adManager.loadInterstitial(activity);
		app.adManager.showInterstitialForFeedType(FeedViewType.ARTICLE_LIST);
		assertEquals(now - 61 * 60000L, PreferenceManager.getDefaultSharedPreferences(app).getLong("SETTINGS_LAST_IAD_TIME", 0));
		// The article view shows the loaded interstitial, and the current time is then stored.
		app.adManager.showInterstitialForFeedType(FeedViewType.ARTICLE_VIEW);
		long stored = PreferenceManager.getDefaultSharedPreferences(app).getLong("SETTINGS_LAST_IAD_TIME", 0);
		assertTrue(stored >= now);
		// the next interstitial is loaded, and waits a full interval from the close
		assertEquals(stored, app.adManager.lastShownTime.getTime());
	}

	@Test
	public void trackScreenSendsOneHitToEachTracker() throws Exception {
		// The remote vendor UA code takes precedence over the local one for the default tracker.
		app.remoteMetadata = new MetadataAppSync();
		app.remoteMetadata.VendorGoogleAnalyticUACode = "UA-REMOTE";
		local.VendorGoogleAnalyticUaCode = "UA-LOCAL";
		local.UserGoogleAnalyticUaCode = "UA-USER";
		app.analyticsManager.initTrackers();
		assertEquals("UA-REMOTE", app.analyticsManager.defaultTracker.trackingId);
		app.analyticsManager.trackScreen("Main");
		// The user tracker's hit arrives asynchronously, so it is polled for up to 2 s. The
		// default tracker must hold exactly one hit.
		for (int i = 0; i < 100 && app.analyticsManager.userTracker.hits.isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertEquals("Main", app.analyticsManager.defaultTracker.hits.get(0).get("screenName"));
		assertEquals(1, app.analyticsManager.defaultTracker.hits.size());
		assertEquals("Main", app.analyticsManager.userTracker.hits.get(0).get("screenName"));

		app.remoteMetadata = null;
		app.analyticsManager.initTrackers();
		// Without remote metadata, the local vendor code is used.
		assertEquals("UA-LOCAL", app.analyticsManager.defaultTracker.trackingId);
	}
}
