/*
 * Chooses which AdMob unit ids the app uses and loads banner and interstitial ads with them. At
 * construction it decrypts the bundled metadata into the shared ApplicationContext and normalises
 * it with checkMetadata. buildAdConfig then merges that with context.remoteMetadata when it is
 * present. It picks user or vendor ids by a random percentage draw and fills any empty id from
 * vendor defaults. loadBannerAd and loadFeedBanner place an AdView inside a given layout.
 * loadInterstitial has to run before showInterstitialForFeedType, because showing needs a loaded
 * interstitial and the lastShownTime that loadInterstitial reads from preferences.
 */
package com.wellaren.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellaren.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.context.FeedViewType;
import com.wellaren.core.keys.AppKeyParts;
import com.wellaren.crypto.MetadataDecryptor;
import com.wellaren.datetime.DateTimeUtils;
import com.wellaren.datetime.ErrorLogger;
import com.wellaren.metadata.Metadata;
import com.wellaren.model.AdConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Random;

public final class AdManager {
	
	/**
	 * Shared app state: metadata and remoteMetadata are read on every ad decision, and
	 * checkMetadata rewrites fields of metadata in place.
	 */
	ApplicationContext context;
	/**
	 * Assigned only by loadInterstitial. It stays null when ads are off or no interstitial id
	 * resolves, and then showInterstitial does nothing.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Read from preferences in loadInterstitial. When no time is stored, the default is the moment
	 * of loading, so the first interstitial still waits a full interval.
	 */
	Date lastShownTime;
	
	public String key = "YOUR_KEY";	
	
	/**
	 * Loads and checks the metadata immediately, so context.metadata is ready before any ad method
	 * runs; the context must already be able to open raw resources.
	 */
	public AdManager(ApplicationContext context) {
		this.context = context;	
		
		loadMetadata();
	}
	
	/**
	 * Reads the raw metadata resource, decrypts it and parses it into context.metadata, then checks
	 * it.
	 */
	private void loadMetadata() {
		
		try {
			//read encrypted meta
			InputStream fis = context.getResources().openRawResource(R.raw.metadata);
			BufferedReader reader = null;
		    DataInputStream in = null;
		    StringBuilder stringBuilder = new StringBuilder();
		    
		    //read to string
            in = new DataInputStream(fis);
            // Decodes the resource as UTF-8. readLine drops the line breaks, so the lines reach
            // the decryptor joined with no separators.
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String strLine;
            while ((strLine = reader.readLine()) != null)   {
            	stringBuilder.append(strLine);
            }
            
            in.close();
            reader.close();
            fis.close();
            
            //decrypt
            String keyPart = KeyPartA.keyPart + AppKeyParts.keyPart + KeyPartB.keyPart + KeyPartC.keyPart + KeyPartD.keyPart + DateTimeUtils.sharedKey;
            
            // The key is the key-part constants plus DateTimeUtils.sharedKey, concatenated in the
            // order written; changing the order or any part gives a different key and the decrypt
            // fails.
            MetadataDecryptor decryptor = new MetadataDecryptor(keyPart);
            String metaString = decryptor.decrypt(stringBuilder.toString());
            
            GsonBuilder gsonBuilder = new GsonBuilder();
    		// Date fields in the decrypted JSON must match this pattern, which has no time zone; a
    		// mismatch makes fromJson throw and falls into the catch below.
    		gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    		final Gson gson = gsonBuilder.create();	            	
            // This replaces context.metadata with the parsed result. checkMetadata changes that
            // object in place.
            context.metadata = gson.fromJson(metaString, Metadata.class);
		}
		catch (Exception ex) {
			// Any failure to read, decrypt or parse leaves the empty metadata the app starts with,
			// whose missing package name fails the check below and so forces vendor ads.
		    ErrorLogger.log(ex);
		}
		// Sits outside the try, so even metadata that failed to load is checked and given fallback
		// values.
		checkMetadata();
	}

	/**
	 * Vendor ads are forced on if the package name of context.metadata differs or its subscription
	 * has ended. Any exception, such as a missing package name, also forces vendor ads and is
	 * logged. Both the bundled metadata and metadata handed in through MetadataManager pass here.
	 */
	public void checkMetadata() {
		try {
			//if package name is not the same, show ads anyway
			if (!context.metadata.MetadataApplication.PackageName.equals(context.getPackageName())) {
				context.metadata.MetadataApplication.IsShowAd = true;
				context.metadata.MetadataApplication.VendorAdmobIdBanner = "YOUR_ADMOB_BANNER_ID";
				context.metadata.MetadataApplication.VendorAdmobIdFullBanner = "YOUR_ADMOB_BANNER_ID";
				context.metadata.MetadataApplication.VendorAdmobInterstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_ID";
				// Allocation 0 sends buildAdConfig's local path to its all-vendor branch, and the
				// blanked user ids can never be chosen.
				context.metadata.MetadataApplication.UserAdAllocation = 0;
				context.metadata.MetadataApplication.UserAdmobIdBanner = "";
				context.metadata.MetadataApplication.UserAdmobIdFullBanner = "";
				context.metadata.MetadataApplication.UserAdmobInterstitialAdUnitId = "";
			}
			
			//if subscription has expired, show ads anyway
			Date today = new Date();
			// Type 1 is exempt from expiry, and a null date never expires. compareTo below zero
			// means the expiry is earlier than now, so a date later today still counts as valid.
			if (context.metadata.MetadataApplication.ApplicationTypeId != 1 && context.metadata.MetadataApplication.SubscriptionExpireDate != null && context.metadata.MetadataApplication.SubscriptionExpireDate.compareTo(today) < 0 ) {
				context.metadata.MetadataApplication.IsShowAd = true;
				context.metadata.MetadataApplication.VendorAdmobIdBanner = "YOUR_ADMOB_BANNER_ID";
				context.metadata.MetadataApplication.VendorAdmobIdFullBanner = "YOUR_ADMOB_BANNER_ID";
				context.metadata.MetadataApplication.VendorAdmobInterstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_ID";
				context.metadata.MetadataApplication.UserAdAllocation = 0;
				context.metadata.MetadataApplication.UserAdmobIdBanner = "";
				context.metadata.MetadataApplication.UserAdmobIdFullBanner = "";
				context.metadata.MetadataApplication.UserAdmobInterstitialAdUnitId = "";				
			}
		}
		catch (Exception ex) {
			// A check that fails falls back to the same forced vendor ads as above.
			context.metadata.MetadataApplication.IsShowAd = true;
			context.metadata.MetadataApplication.VendorAdmobIdBanner = "YOUR_ADMOB_BANNER_ID";
			context.metadata.MetadataApplication.VendorAdmobIdFullBanner = "YOUR_ADMOB_BANNER_ID";
			context.metadata.MetadataApplication.VendorAdmobInterstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_ID";
			context.metadata.MetadataApplication.UserAdAllocation = 0;
			context.metadata.MetadataApplication.UserAdmobIdBanner = "";
			context.metadata.MetadataApplication.UserAdmobIdFullBanner = "";
			context.metadata.MetadataApplication.UserAdmobInterstitialAdUnitId = "";
			
		    ErrorLogger.log(ex);
		}
	}

	/**
	 * Null-safe lifecycle forwarders for an AdView. Each passes the call straight on, and any
	 * exception is logged instead of thrown, so the callers need no try blocks.
	 */
	public static void destroyAdView(AdView ad) {
		try {
			if (ad != null) {
				ad.destroy();
			}
		}
		catch (Exception ex) {
		    ErrorLogger.log(ex);
		}
	}

	public static void resumeAdView(AdView ad) {
		try {
			if (ad != null) {
				ad.resume();
			}
		}
		catch (Exception ex) {
			ErrorLogger.log(ex);
		}		
	}

	public static void pauseAdView(AdView ad) {
		try {
			if (ad != null) {
				ad.pause();
			}
		}
		catch (Exception ex) {
			ErrorLogger.log(ex);
		}		
	}
	
    /**
     * Resolves showAd and the three unit ids into a new AdConfig. When remote metadata exists, it
     * decides while valid and unexpired, and forces vendor ads otherwise; without it, the local
     * metadata decides. Each call draws a new random number, so two calls can return different
     * ids.
     */
    private AdConfig buildAdConfig() {
    	
    	AdConfig config = new AdConfig();
    	
    	try {
	    	if (context.remoteMetadata != null) {
	    		if (context.remoteMetadata.IsValid && !context.remoteMetadata.IsExpired) {
	    			if (context.remoteMetadata.IsShowAd) {
	    				config.showAd = true;
	    				// A null or non-positive allocation means only vendor ids are used.
	    				if (context.remoteMetadata.UserAdAllocation != null && context.remoteMetadata.UserAdAllocation > 0) {
	    						//allocate ad according to percentage
								Random rand = new Random(new Date().getTime());
								// randomInt is in 1..100 and the Random is seeded from the current
								// millisecond. For example, with allocation 30, draws 1..30 pick
								// user ids and 31..100 pick vendor ids; 100 or more always picks
								// user ids.
								int randomInt = rand.nextInt(100) + 1;
								if (randomInt <= context.remoteMetadata.UserAdAllocation) {
									// Only the remote user banner id is tested. If it is blank,
									// all three ids come from the local user ids, even when the
									// other remote user ids are set.
									if (context.remoteMetadata.UserAdmobIdBanner != null && context.remoteMetadata.UserAdmobIdBanner.trim().length() > 0) {
			    						//user owned remote ad
			    						config.bannerId = context.remoteMetadata.UserAdmobIdBanner;
			    						config.fullBannerId = context.remoteMetadata.UserAdmobIdFullBanner;	
			    						config.interstitialId = context.remoteMetadata.UserAdmobInterstitialAdUnitId;
									}
									else {
			    						//user owned local ad
			    						config.bannerId = context.metadata.MetadataApplication.UserAdmobIdBanner;
			    						config.fullBannerId = context.metadata.MetadataApplication.UserAdmobIdFullBanner;	
			    						config.interstitialId = context.metadata.MetadataApplication.UserAdmobInterstitialAdUnitId;	
									}
								}
								else {
			    					//vendor ad
			    					config.bannerId = context.remoteMetadata.VendorAdmobIdBanner;
			    					config.fullBannerId = context.remoteMetadata.VendorAdmobIdFullBanner;		 
			    					config.interstitialId = context.remoteMetadata.VendorAdmobInterstitialAdUnitId;	    					
								}                		
	    				}
	    				else {
	    					//vendor ad
	    					config.bannerId = context.remoteMetadata.VendorAdmobIdBanner;
	    					config.fullBannerId = context.remoteMetadata.VendorAdmobIdFullBanner;	    					
	    					config.interstitialId = context.remoteMetadata.VendorAdmobInterstitialAdUnitId;	    					
	    				}
	    			}
	    			else {
	    				//dont show ads
	    				config.showAd = false;
	    				config.bannerId = null;
	    				config.fullBannerId = null;
	    			}
	            	
	            	// Fill-in: an empty id takes the remote vendor id, or the local vendor id if
	            	// that is empty too. For example, a chosen user config with a blank
	            	// interstitial ends up with a vendor interstitial.
	            	if (config.showAd) {
	            		if (TextUtils.isEmpty(config.bannerId)) {
		            		if (TextUtils.isEmpty(context.remoteMetadata.VendorAdmobIdBanner)) {
		            			config.bannerId = context.metadata.MetadataApplication.VendorAdmobIdBanner;
		            		}
		            		else {
		            			config.bannerId = context.remoteMetadata.VendorAdmobIdBanner;
		            		}
	            		}
	            		
	            		if (TextUtils.isEmpty(config.fullBannerId)) {
		            		if (TextUtils.isEmpty(context.remoteMetadata.VendorAdmobIdFullBanner)) {
		            			config.fullBannerId = context.metadata.MetadataApplication.VendorAdmobIdFullBanner;
		            		}
		            		else {
		            			config.fullBannerId = context.remoteMetadata.VendorAdmobIdFullBanner;
		            		}
	            		}    
	            		
	            		if (TextUtils.isEmpty(config.interstitialId)) {
		            		if (TextUtils.isEmpty(context.remoteMetadata.VendorAdmobInterstitialAdUnitId)) {
		            			config.interstitialId = context.metadata.MetadataApplication.VendorAdmobInterstitialAdUnitId;
		            		}
		            		else {
		            			config.interstitialId = context.remoteMetadata.VendorAdmobInterstitialAdUnitId;
		            		}
	            		}	            		
	            	}
	    		}
	    		else {
                	// Remote metadata that is invalid or expired forces ads whatever its IsShowAd
                	// says. Each id comes from the remote vendor id, or from the local vendor id
                	// when the remote one is empty.
                	config.showAd = true;
            		if (TextUtils.isEmpty(context.remoteMetadata.VendorAdmobIdBanner)) {
            			config.bannerId = context.metadata.MetadataApplication.VendorAdmobIdBanner;
            		}
            		else {
            			config.bannerId = context.remoteMetadata.VendorAdmobIdBanner;
            		}
            		
            		if (TextUtils.isEmpty(context.remoteMetadata.VendorAdmobIdFullBanner)) {
            			config.fullBannerId = context.metadata.MetadataApplication.VendorAdmobIdFullBanner;
            		}
            		else {
            			config.fullBannerId = context.remoteMetadata.VendorAdmobIdFullBanner;
            		}    
            		
            		if (TextUtils.isEmpty(context.remoteMetadata.VendorAdmobInterstitialAdUnitId)) {
            			config.interstitialId = context.metadata.MetadataApplication.VendorAdmobInterstitialAdUnitId;
            		}
            		else {
            			config.interstitialId = context.remoteMetadata.VendorAdmobInterstitialAdUnitId;
            		}            		
	    		}
	    	}
	    	else {
	    		// No remote metadata: the local MetadataApplication decides, already adjusted by
	    		// checkMetadata.
	    		if (context.metadata.MetadataApplication.IsShowAd) {
                	config.showAd = true;
                	if (context.metadata.MetadataApplication.UserAdAllocation != null && context.metadata.MetadataApplication.UserAdAllocation > 0) {
                		//100% user ads
                		if (context.metadata.MetadataApplication.UserAdAllocation >= 100) {
                    		config.bannerId = context.metadata.MetadataApplication.UserAdmobIdBanner;
                    		config.fullBannerId = context.metadata.MetadataApplication.UserAdmobIdFullBanner;       
                    		config.interstitialId = context.metadata.MetadataApplication.UserAdmobInterstitialAdUnitId;                  			
                		}
                		else {
                			//allocate ad according to percentage
							Random rand = new Random(new Date().getTime());
							// Same 1..100 draw as the remote path. For example, allocation 40 with
							// a draw of 41 picks the vendor ids.
							int randomInt = rand.nextInt(100) + 1;
							if (randomInt <= context.metadata.MetadataApplication.UserAdAllocation) {
								//user ads
	                    		config.bannerId = context.metadata.MetadataApplication.UserAdmobIdBanner;
	                    		config.fullBannerId = context.metadata.MetadataApplication.UserAdmobIdFullBanner;
	                    		config.interstitialId = context.metadata.MetadataApplication.UserAdmobInterstitialAdUnitId;
							}
							else {
								//vendor ads
		                    	config.bannerId = context.metadata.MetadataApplication.VendorAdmobIdBanner;
		                    	config.fullBannerId = context.metadata.MetadataApplication.VendorAdmobIdFullBanner;	
		                    	config.interstitialId = context.metadata.MetadataApplication.VendorAdmobInterstitialAdUnitId;
							}                		
                		}
                	}
                	else {
                		//100% vendor ads
                    	config.bannerId = context.metadata.MetadataApplication.VendorAdmobIdBanner;
                    	config.fullBannerId = context.metadata.MetadataApplication.VendorAdmobIdFullBanner;	
                    	config.interstitialId = context.metadata.MetadataApplication.VendorAdmobInterstitialAdUnitId;
                	}
	    		}
	    		else {
	    			config.showAd = false;
	    			config.bannerId = null;
	    			config.fullBannerId = null;
	    			config.interstitialId = null;
	    		}				

	        	// Same fill-in rule as the remote path. With remoteMetadata null, as tested on
	        	// entry to this branch, the gaps are filled from the local vendor ids.
	        	if (config.showAd) {
	        		if (TextUtils.isEmpty(config.bannerId)) {
	            		if (context.remoteMetadata == null || TextUtils.isEmpty(context.remoteMetadata.VendorAdmobIdBanner)) {
	            			config.bannerId = context.metadata.MetadataApplication.VendorAdmobIdBanner;
	            		}
	            		else {
	            			config.bannerId = context.remoteMetadata.VendorAdmobIdBanner;
	            		}
	        		}
	        		
	        		if (TextUtils.isEmpty(config.fullBannerId)) {
	            		if (context.remoteMetadata == null || TextUtils.isEmpty(context.remoteMetadata.VendorAdmobIdFullBanner)) {
	            			config.fullBannerId = context.metadata.MetadataApplication.VendorAdmobIdFullBanner;
	            		}
	            		else {
	            			config.fullBannerId = context.remoteMetadata.VendorAdmobIdFullBanner;
	            		}
	        		}    
	        		
	        		if (TextUtils.isEmpty(config.interstitialId)) {
	            		if (context.remoteMetadata == null || TextUtils.isEmpty(context.remoteMetadata.VendorAdmobInterstitialAdUnitId)) {
	            			config.interstitialId = context.metadata.MetadataApplication.VendorAdmobInterstitialAdUnitId;
	            		}
	            		else {
	            			config.interstitialId = context.remoteMetadata.VendorAdmobInterstitialAdUnitId;
	            		}
	        		}	            		
	        	}
	    	}
    	}
    	catch (Exception ex) {
			ErrorLogger.log(ex);
			
			// Any exception, for example null metadata or a null MetadataApplication, ends with
			// ads on and the fixed vendor ids.
			config.showAd = true;
			config.bannerId = "YOUR_ADMOB_BANNER_ID";
			config.fullBannerId = "YOUR_ADMOB_BANNER_ID";
			config.interstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
			    			
    	}

    	return config;
    }

	/**
	 * Returns the AdView the caller should keep. That is the passed view unchanged when it exists
	 * and the layout still has children, a newly built and loaded view, or null when ads are off
	 * or anything fails. Passing the kept view back on later calls avoids rebuilding the banner.
	 */
	public final AdView loadBannerAd(Activity activity, ViewGroup layout, AdView mAdView) {
		try {
			//build config
			AdConfig config = buildAdConfig();
			
	    	if (config.showAd) {
		    	// Builds a new banner when there is none yet or when the layout has been emptied
		    	// since.
		    	if (mAdView == null || layout.getChildCount() <= 0) {
		        	//ad not loaded yet, load it
		    		layout.removeAllViews();
		    		// The layout is emptied and hidden. It is then handed to the BannerAdListener
		    		// created below, and this method never makes it visible again.
		    		layout.setVisibility(View.GONE);
		    		
		    		//create banner
		            if (context.adPlacement == 4) {
		        		mAdView = new AdView(activity);
		        		mAdView.setAdUnitId(config.fullBannerId);
		        		mAdView.setAdSize(AdSize.SMART_BANNER);		            	
		            }
		            else if (context.adPlacement == 3) {
		        		mAdView = new AdView(activity);
		        		mAdView.setAdUnitId(config.bannerId);
		        		mAdView.setAdSize(AdSize.SMART_BANNER);
		        	}
		            else {
		        		mAdView = new AdView(activity);
		        		mAdView.setAdUnitId(config.bannerId);
		        		mAdView.setAdSize(AdSize.SMART_BANNER);	    		            	
		            }
		    		
	        		//ad listener
	        		mAdView.setAdListener(new BannerAdListener(this, layout));

		    		//software layer type
		    		try {
			    		// The software layer is set only when the API level is 16 and the release
			    		// string is exactly "4.1.1".
			    		if (Build.VERSION.SDK_INT == 16 && Build.VERSION.RELEASE.equals("4.1.1")) {
			    			mAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			    		}
		    		}
		    		catch (Exception ex) {
		    			ErrorLogger.log(ex);
		    			mAdView = null;
		    			// A failure here returns null before the view is added to the layout or
		    			// loaded.
		    			return mAdView;
		    		}

		            //add ad to layout
		            layout.addView(mAdView);              

			    	//load ad
					AdRequest adRequest = new AdRequest.Builder().build();            	
					// Loading starts only after the view is in the layout; the result arrives
					// later through the listener.
					mAdView.loadAd(adRequest);
		        }
	    	}
	    	else {
		    	//no ads
	    		mAdView = null;
	    	}    	
		}
		catch (Exception ex) {
			ErrorLogger.log(ex);
			mAdView = null;
		}
    	
        return mAdView;
	}	
	
	/**
	 * Only the ARTICLE_LIST feed type can get a banner, and every other type returns null. A
	 * remote flag that is set wins; a null remote flag falls back to the local one.
	 */
	public final AdView loadFeedBanner(Activity activity, ViewGroup layout, AdView mAdView, int feedViewType) {
    	AdView result = null;
		try {
        	if (feedViewType == FeedViewType.ARTICLE_LIST) {
				//if remote metadata and setting exist for article list, follow it
				if (context.remoteMetadata != null && context.remoteMetadata.IsShowBadFeedArticleList != null ) {
					if (context.remoteMetadata.IsShowBadFeedArticleList) {
						result = loadBannerAd(activity, layout, mAdView);
					}
				}
				else {
					if (context.metadata.MetadataApplication.IsShowBadFeedArticleList) {
						result = loadBannerAd(activity, layout, mAdView);
					}
				}
        	}
		}
		catch (Exception ex) {
			ErrorLogger.log(ex);
		}
    	
    	return result;
	}

	public final void showInterstitialForFeedType(int feedType){
		try {
			// feedType is a 1-based index into AdTriggerMap.triggerTypes. A value of 0 or one out
			// of range throws, which is caught and logged, and nothing is shown. Trigger values
			// other than 1 to 4 do nothing.
			switch (AdTriggerMap.triggerTypes[feedType-1]) {
			case 1: {
				//visit-website
				if (context.remoteMetadata != null && context.remoteMetadata.IsShowIadFeedVisitWebsite != null ) {
					if (context.remoteMetadata.IsShowIadFeedVisitWebsite) {
						showInterstitial();
					}
				}
				else {
					if (context.metadata.MetadataApplication.IsShowIadFeedVisitWebsite) {
						showInterstitial();
					}
				}
				break;
			}
			case 2: {
				//article view
				if (context.remoteMetadata != null && context.remoteMetadata.IsShowIadFeedArticleView != null ) {
					if (context.remoteMetadata.IsShowIadFeedArticleView) {
						showInterstitial();
					}
				}
				else {
					if (context.metadata.MetadataApplication.IsShowIadFeedArticleView) {
						showInterstitial();
					}
				}					
				break;
			}
			case 3: {
				//image viewer
				if (context.remoteMetadata != null && context.remoteMetadata.IsShowIadImageViewer != null ) {
					if (context.remoteMetadata.IsShowIadImageViewer) {
						showInterstitial();
					}
				}
				else {
					if (context.metadata.MetadataApplication.IsShowIadImageViewer) {
						showInterstitial();
					}
				}					
				break;
			}
			case 4: {
				//video player
				if (context.remoteMetadata != null && context.remoteMetadata.IsShowIAdVideoPlayer != null ) {
					if (context.remoteMetadata.IsShowIAdVideoPlayer) {
						showInterstitial();
					}
				}
				else {
					if (context.metadata.MetadataApplication.IsShowIAdVideoPlayer) {
						showInterstitial();
					}
				}					
				break;
			}
			default: break;
			}
		}
		catch (Exception ex) {
			ErrorLogger.log(ex);			
		}
	}
		
	/**
	 * Shows the interstitial only when one is loaded and the minimum interval has passed.
	 * lastShownTime is not updated here.
	 */
	private void showInterstitial() {
		try {
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				//default value
				int minutes = 30;
				
				//get minimum minutes from database metadata or remote metadata
				if (context.remoteMetadata != null && context.remoteMetadata.ShowIadFreq > 0 ) {
					minutes = context.remoteMetadata.ShowIadFreq;
				}
				else {
					if (context.metadata.MetadataApplication.ShowIadFreq > 0) {
						minutes = context.metadata.MetadataApplication.ShowIadFreq;
					}
				}			

				//calculate if can show interstitial
				long diff = minutes * 60 * 1000L;
				// For example, 30 minutes gives diff 1,800,000 ms, so the ad shows only if
				// lastShownTime is earlier than now minus that.
				Date compareDate = new Date(System.currentTimeMillis() - diff);
				// A null lastShownTime shows at once. The comparison is strict, so a time exactly
				// on the boundary still waits.
				if (lastShownTime == null || compareDate.getTime() > lastShownTime.getTime()) {
					interstitialAd.show();
				}
			}
		}
		catch (Exception ex) {
			ErrorLogger.log(ex);			
		}
	}
	
	/**
	 * Creates a new InterstitialAd on each call when ads are on and an interstitial id resolves,
	 * replacing any earlier one. Loading runs asynchronously, so showInterstitial does nothing
	 * until isLoaded is true.
	 */
	public final void loadInterstitial(Context context) {
		try {
			AdConfig config = buildAdConfig();
	    	if (config.showAd) {
				if (!TextUtils.isEmpty(config.interstitialId)) {
					// The parameter context hides the field of the same name, so the ad uses the
					// caller's Context and the preference lookup below uses this.context.
					interstitialAd = new InterstitialAd(context);
					interstitialAd.setAdUnitId(config.interstitialId);
					try {
						if (interstitialAd != null) {
							AdRequest adRequest = new AdRequest.Builder().build();
							interstitialAd.loadAd(adRequest);
						}
					}
					catch (Exception ex) {
						ErrorLogger.log(ex);
					}
					// AdClosedListener is given this manager and the caller's context; it is
					// attached right after loadAd is called.
					interstitialAd.setAdListener(new AdClosedListener(this, context));				
				}
				
				//get time last shown
				lastShownTime = new Date(PreferenceManager.getDefaultSharedPreferences(this.context.preferences.context).getLong("SETTINGS_LAST_IAD_TIME", new Date().getTime()));            	
	    	}
		}
		catch (Exception ex) {
			ErrorLogger.log(ex);			
		}
		
	}	
}
