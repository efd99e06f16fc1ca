// Stand-in for Twitter Kit's SearchTimeline.Builder, under the short name TwitterFragment uses.
package com.twitter.sdk.android.tweetui;

public final class ak {
	/** The query. */
	public String a;

	public ai a() {
		return new ai(a);
	}
}
