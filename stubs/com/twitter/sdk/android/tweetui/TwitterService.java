// Stand-in for Twitter's service (it cannot be had here): the tweets, collections and lists a run
// fills, which the stand-in timelines answer from.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TwitterService {
	/** Every tweet, oldest first. */
	static final List<Tweet> tweets = new ArrayList<Tweet>();
	static final Map<Long, List<Tweet>> collections = new HashMap<Long, List<Tweet>>();
	static final Map<String, Set<String>> listMembers = new HashMap<String, Set<String>>();

	public static synchronized Tweet tweet(String screenName, String text) {
		Tweet tweet = new Tweet(tweets.size() + 1, screenName, text);
		tweets.add(tweet);
		return tweet;
	}

	public static synchronized void addToCollection(long collectionId, Tweet tweet) {
		if (!collections.containsKey(collectionId)) {
			collections.put(collectionId, new ArrayList<Tweet>());
		}
		collections.get(collectionId).add(tweet);
	}

	public static synchronized void addListMember(String ownerScreenName, String slug, String memberScreenName) {
		String key = ownerScreenName + "/" + slug;
		if (!listMembers.containsKey(key)) {
			listMembers.put(key, new LinkedHashSet<String>());
		}
		listMembers.get(key).add(memberScreenName);
	}

	public static synchronized void clear() {
		tweets.clear();
		collections.clear();
		listMembers.clear();
	}

	/** The tweets the filter keeps, newest first, at most max. */
	static synchronized List<Tweet> newest(Filter filter, int max) {
		List<Tweet> result = new ArrayList<Tweet>();
		for (int i = tweets.size() - 1; i >= 0 && result.size() < max; i--) {
			if (filter.keeps(tweets.get(i))) {
				result.add(tweets.get(i));
			}
		}
		return result;
	}

	interface Filter {
		boolean keeps(Tweet tweet);
	}
}
