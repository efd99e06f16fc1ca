// Stand-in for Twitter Kit's CollectionTimeline.Builder, under the short name TwitterFragment uses.
package com.twitter.sdk.android.tweetui;

public final class o {
	/** The collection id. */
	public Long a;

	public m a() {
		return new m(a);
	}
}
