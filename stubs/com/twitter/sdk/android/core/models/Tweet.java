// Stand-in for Twitter Kit's Tweet model (Twitter Kit is not served here).
package com.twitter.sdk.android.core.models;

public final class Tweet {
	public final long id;
	public final String screenName;
	public final String text;

	public Tweet(long id, String screenName, String text) {
		this.id = id;
		this.screenName = screenName;
		this.text = text;
	}
}
