// Stand-in for Twitter Kit's CollectionTimeline, under the short name TwitterFragment uses: the
// tweets added to the collection, newest first.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class m implements Timeline {
	final long collectionId;

	m(long collectionId) {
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
}
