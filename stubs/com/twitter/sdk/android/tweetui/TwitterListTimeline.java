// Stand-in for Twitter Kit's TwitterListTimeline and its Builder: the tweets of the list's members,
// newest first.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Returns at most 30 newest tweets by members stored in TwitterService under owner/slug, with no
 * network call.
 */
public final class TwitterListTimeline implements Timeline {
	final String key;

	TwitterListTimeline(String ownerScreenName, String slug) {
		this.key = ownerScreenName + "/" + slug;
	}

	@Override
	public List<Tweet> tweets() {
		synchronized (TwitterService.class) {
			Set<String> members = TwitterService.listMembers.get(key);
			final Set<String> keep = members == null ? Collections.<String>emptySet() : members;
			return TwitterService.newest(tweet -> keep.contains(tweet.screenName), 30);
		}
	}

	public static final class Builder {
		private String slug;
		private String ownerScreenName;

		public Builder slugWithOwnerScreenName(String slug, String ownerScreenName) {
			this.slug = slug;
			this.ownerScreenName = ownerScreenName;
			return this;
		}

		public TwitterListTimeline build() {
			return new TwitterListTimeline(ownerScreenName, slug);
		}
	}
}
