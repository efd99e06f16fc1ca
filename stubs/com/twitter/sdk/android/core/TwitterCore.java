// Stand-in for Twitter Kit's TwitterCore kit (Twitter Kit is not served here).
package com.twitter.sdk.android.core;

public final class TwitterCore {
	public final TwitterAuthConfig authConfig;

	public TwitterCore(TwitterAuthConfig authConfig) {
		this.authConfig = authConfig;
	}
}
