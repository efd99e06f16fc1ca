// Stand-in for Twitter Kit's TwitterListTimeline.Builder, under the short name TwitterFragment uses.
package com.twitter.sdk.android.tweetui;

public final class bg {
	private String slug;
	private String ownerScreenName;

	/** slugWithOwnerScreenName(slug, ownerScreenName). */
	public bg a(String slug, String ownerScreenName) {
		this.slug = slug;
		this.ownerScreenName = ownerScreenName;
		return this;
	}

	public be a() {
		return new be(ownerScreenName, slug);
	}
}
