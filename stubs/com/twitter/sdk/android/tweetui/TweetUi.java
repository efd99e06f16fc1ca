// Stand-in for Twitter Kit's TweetUi kit (Twitter Kit is not served here).
package com.twitter.sdk.android.tweetui;

public final class TweetUi {
}
