package com.wellaren.manager;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner's layout, which loadBannerAd leaves hidden, once its ad has loaded.
 */
final class BannerAdListener extends AdListener {
	final AdManager owner;
	final ViewGroup layout;

	BannerAdListener(AdManager adManager, ViewGroup layout) {
		this.owner = adManager;
		this.layout = layout;
	}

	@Override
	public final void onAdLoaded() {
		layout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		layout.setVisibility(View.GONE);
	}
}
