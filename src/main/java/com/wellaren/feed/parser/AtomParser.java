package com.wellaren.feed.parser;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Feed;

/**
 * Atom: a feed document whose items are entry elements.
 */
public final class AtomParser extends FeedParser {
	public AtomParser(ApplicationContext context) {
		super(context, "feed", "entry", Feed.FeedTypeEnum.ATOM);
	}
}
