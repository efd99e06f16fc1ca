// Stand-in for Twitter Kit's SearchTimeline, under the short name TwitterFragment uses: the tweets
// containing the query, newest first.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;
import java.util.Locale;

public final class ai implements Timeline {
	final String query;

	ai(String query) {
		this.query = query.toLowerCase(Locale.ROOT);
	}

	@Override
	public List<Tweet> tweets() {
		return TwitterService.newest(tweet -> tweet.text.toLowerCase(Locale.ROOT).contains(query), 30);
	}
}
