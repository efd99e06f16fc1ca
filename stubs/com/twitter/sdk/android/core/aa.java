// Stand-in for Twitter Kit's TwitterCore kit, under the short name TwitterFragment calls.
package com.twitter.sdk.android.core;

public final class aa {
	public final TwitterAuthConfig authConfig;

	public aa(TwitterAuthConfig authConfig) {
		this.authConfig = authConfig;
	}
}
