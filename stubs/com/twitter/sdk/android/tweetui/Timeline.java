// Stand-in for Twitter Kit's Timeline interface, which each stand-in timeline answers.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

public interface Timeline {
	List<Tweet> tweets();
}
