// Stand-in for Twitter Kit's CollectionTimeline and its Builder: the tweets added to the
// collection, newest first.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers from TwitterService's in-memory collections, last added first, instead of Twitter's
 * collection API.
 */
public final class CollectionTimeline implements Timeline {
	final long collectionId;

	CollectionTimeline(long collectionId) {
		this.collectionId = collectionId;
	}

	@Override
	public List<Tweet> tweets() {
		synchronized (TwitterService.class) {
			List<Tweet> added = TwitterService.collections.get(collectionId);
			List<Tweet> result = new ArrayList<Tweet>(added == null ? Collections.<Tweet>emptyList() : added);
			Collections.reverse(result);
			return result;
		}
	}

	public static final class Builder {
		private Long id;

		public Builder id(Long id) {
			this.id = id;
			return this;
		}

		public CollectionTimeline build() {
			return new CollectionTimeline(id);
		}
	}
}
