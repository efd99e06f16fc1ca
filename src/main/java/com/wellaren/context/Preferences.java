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

	public String getForumUsername(String forumKey) {
		return get().getString("FORUM_USERNAME_" + forumKey, null);
	}

	public void setForumUsername(String forumKey, String username) {
		get().edit().putString("FORUM_USERNAME_" + forumKey, username).apply();
	}

	public String getForumPassword(String forumKey) {
		return get().getString("FORUM_PASSWORD_" + forumKey, null);
	}

	public void setForumPassword(String forumKey, String password) {
		get().edit().putString("FORUM_PASSWORD_" + forumKey, password).apply();
	}

	/**
	 * The signature added to forum posts: NONE, SIGN2, SIGN3 or CUSTOMIZE.
	 */
	public String getForumSignatureMode() {
		return get().getString("SETTINGS_FORUM_SIGNATURE", "NONE");
	}

	public String getForumCustomSignature() {
		return get().getString("SETTINGS_FORUM_CUSTOM_SIGNATURE", "");
	}

	/**
	 * Read back by AdManager.loadInterstitial.
	 */
	public void setLastInterstitialTime(long time) {
		get().edit().putLong("SETTINGS_LAST_IAD_TIME", time).apply();
	}
}
