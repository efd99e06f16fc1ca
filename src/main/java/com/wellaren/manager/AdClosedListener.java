/*
 * Records when an interstitial ad is closed, stores that time in the owner's preferences, and asks
 * the owner to load the next interstitial.
 */
package com.wellaren.manager;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

import java.util.Date;

final class AdClosedListener extends AdListener
{
	final AdManager owner;
	final Context context;
	
	AdClosedListener(AdManager adManager, Context context)
	{
		this.owner = adManager;
		this.context = context;
	}
	
	@Override
	public final void onAdClosed()
	{
	    // The same Date fills the in-memory field and the stored millisecond value.
	    owner.lastShownTime = new Date();
	    owner.context.preferences.setLastInterstitialTime(owner.lastShownTime.getTime());
	    owner.loadInterstitial(context);
	}
	
	@Override
	public final void onAdLoaded()
	{
	    super.onAdLoaded();
	}
}
