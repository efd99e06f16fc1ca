package com.wellaren.metadata;

import java.util.Date;

/**
 * Application settings of the metadata: the package it was made for, its subscription, and the
 * local ad and analytics settings that remote metadata may override.
 */
public class MetadataApplication {

	public String PackageName;
	public int ApplicationTypeId;
	public Date SubscriptionExpireDate;
	public boolean IsShowAd;
	public String VendorAdmobIdBanner;
	public String VendorAdmobIdFullBanner;
	public String VendorAdmobInterstitialAdUnitId;
	public Integer UserAdAllocation;
	public String UserAdmobIdBanner;
	public String UserAdmobIdFullBanner;
	public String UserAdmobInterstitialAdUnitId;
	public boolean IsShowBadFeedArticleList;
	public boolean IsShowIadFeedVisitWebsite;
	public boolean IsShowIadFeedArticleView;
	public boolean IsShowIadImageViewer;
	public boolean IsShowIAdVideoPlayer;
	public int ShowIadFreq;
	public String VendorGoogleAnalyticUaCode;
	public String UserGoogleAnalyticUaCode;

}
