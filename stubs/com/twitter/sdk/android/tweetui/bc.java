// Stand-in for Twitter Kit's TweetUi kit, under the short name TwitterFragment uses.
package com.twitter.sdk.android.tweetui;

public final class bc {
}
