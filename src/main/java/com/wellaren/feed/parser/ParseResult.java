package com.wellaren.feed.parser;

import com.wellaren.data.Feed;

/**
 * What a parser made of a feed: on SUCCESS a new Feed with its items and HTTP validators; on
 * NOT_MODIFIED the stored feed with no items.
 */
public final class ParseResult {
	public ParseStatus status = ParseStatus.FAILED;
	public Feed feed;
}
