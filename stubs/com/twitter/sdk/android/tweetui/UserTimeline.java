// Stand-in for Twitter Kit's UserTimeline and its Builder: a user's own tweets, newest first, at
// most the builder's count.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

public final class UserTimeline implements Timeline {
	final String screenName;
	final int count;

	UserTimeline(String screenName, int count) {
		this.screenName = screenName;
		this.count = count;
	}

	@Override
	public List<Tweet> tweets() {
		return TwitterService.newest(tweet -> tweet.screenName.equals(screenName), count);
	}

	public static final class Builder {
		private String screenName;
		private int maxItemsPerRequest = 30;

		public Builder screenName(String screenName) {
			this.screenName = screenName;
			return this;
		}

		public Builder maxItemsPerRequest(int maxItemsPerRequest) {
			this.maxItemsPerRequest = maxItemsPerRequest;
			return this;
		}

		public UserTimeline build() {
			return new UserTimeline(screenName, maxItemsPerRequest);
		}
	}
}
