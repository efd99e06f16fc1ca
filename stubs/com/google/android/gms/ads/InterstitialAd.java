// Stand-in for Google Mobile Ads' InterstitialAd (the ad service is not rebuilt here): loadAd
// loads at once, and show reports the ad closed.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;
	/** How often show was called, for a run to read. */
	public int shownCount;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = adUnitId != null;
		if (loaded && adListener != null) {
			adListener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		shownCount++;
		loaded = false;
		if (adListener != null) {
			adListener.onAdClosed();
		}
	}
}
