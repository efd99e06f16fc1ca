// Stand-in for Twitter Kit's UserTimeline, under the short name TwitterFragment uses: a user's own
// tweets, newest first, at most the builder's count.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

public final class bh implements Timeline {
	final String screenName;
	final int count;

	bh(String screenName, int count) {
		this.screenName = screenName;
		this.count = count;
	}

	@Override
	public List<Tweet> tweets() {
		return TwitterService.newest(tweet -> tweet.screenName.equals(screenName), count);
	}
}
