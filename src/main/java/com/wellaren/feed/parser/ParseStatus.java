/*
 * Outcome of FeedParser.parse; ParseResult starts FAILED.
 */
package com.wellaren.feed.parser;

public enum ParseStatus {
	SUCCESS, FAILED, NOT_MODIFIED
}
