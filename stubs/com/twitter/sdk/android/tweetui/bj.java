// Stand-in for Twitter Kit's UserTimeline.Builder, under the short name TwitterFragment uses.
package com.twitter.sdk.android.tweetui;

public final class bj {
	/** The user's screen name. */
	public String a;
	/** How many tweets at most. */
	public int b = 30;

	public bh a() {
		return new bh(a, b);
	}
}
