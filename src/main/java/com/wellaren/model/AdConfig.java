package com.wellaren.model;

/**
 * Whether ads show, and the ad unit ids to show them with.
 */
public final class AdConfig {
	public boolean showAd;
	public String bannerId;
	public String fullBannerId;
	public String interstitialId;
}
