/*
 * Plain data holder of app-level settings in public fields; it has no logic, so whatever fills and
 * reads it decides every value.
 */
package com.wellaren.metadata;

public class MetadataAppSync {

	public Boolean IsValid;
	public Boolean IsShowAd;
	public String VendorAdmobIdFullBanner;
	public String VendorAdmobIdBanner;
	public String VendorAdmobInterstitialAdUnitId;
	public Boolean IsShowIAdVideoPlayer;
	public Boolean IsShowIadFeedArticleView;
	public Boolean IsShowIadImageViewer;
	public Boolean IsShowIadFeedVisitWebsite;
	/**
	 * Unlike the boxed Boolean and Integer fields, this primitive can't be null and reads 0 when
	 * never set.
	 */
	public int ShowIadFreq;
	public Integer PublishApplicationVersionCode;
	public String PublishApkUrl;
	public Boolean IsNotifyAppUserOnUpgrade;
	public Boolean IsShowBadFeedArticleList;
	public Boolean IsExpired;
	public Integer UserAdAllocation;
	public String UserAdmobIdFullBanner;
	public String UserAdmobIdBanner;
	public String UserAdmobInterstitialAdUnitId;
	public String VendorGoogleAnalyticUACode;

}
