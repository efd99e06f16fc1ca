package com.wellaren.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings, kept in the default shared preferences that the managers also read
 * directly.
 */
public final class Preferences {
	public final Context context;

	Preferences(Context context) {
		this.context = context;
	}

	private SharedPreferences get() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Read back by AdManager.loadInterstitial.
	 */
	public void setLastInterstitialTime(long time) {
		get().edit().putLong("SETTINGS_LAST_IAD_TIME", time).apply();
	}
}
