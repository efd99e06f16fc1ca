// Stand-in for Twitter Kit's SearchTimeline and its Builder: the tweets containing the query,
// newest first.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;
import java.util.Locale;

public final class SearchTimeline implements Timeline {
	final String query;

	SearchTimeline(String query) {
		this.query = query.toLowerCase(Locale.ROOT);
	}

	@Override
	public List<Tweet> tweets() {
		return TwitterService.newest(tweet -> tweet.text.toLowerCase(Locale.ROOT).contains(query), 30);
	}

	public static final class Builder {
		private String query;

		public Builder query(String query) {
			this.query = query;
			return this;
		}

		public SearchTimeline build() {
			return new SearchTimeline(query);
		}
	}
}
