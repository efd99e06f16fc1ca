package com.wellaren.feed.parser;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Feed;

/**
 * RSS 1.0: an rdf:RDF document whose items are item elements beside the channel.
 */
public final class RdfParser extends FeedParser {
	public RdfParser(ApplicationContext context) {
		super(context, "RDF", "item", Feed.FeedTypeEnum.RDF);
	}
}
