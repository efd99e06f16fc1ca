/*
 * Runs the RSS, Atom and RDF parsers against XML documents served from a local HTTP server. It
 * checks which fields each format maps into feed items and what status each parse reports. A Feed
 * carrying only a link goes into parse(), which fetches it and returns a ParseResult holding a
 * status and the filled Feed. The same Feed object is reused across calls, so the ETag and stream
 * hash saved by one parse can steer the next one.
 */
package com.wellaren.feed.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wellaren.LocalHttpServer;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Feed;
import com.wellaren.data.FeedItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedParserTest {
	private ApplicationContext app;
	private LocalHttpServer server;

	@Before
	public void setUp() throws Exception {
		app = (ApplicationContext) RuntimeEnvironment.getApplication();
		// A new server for each test keeps the paths served in one test out of the others;
		// tearDown stops it.
		server = new LocalHttpServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Serves the body at the path and returns a Feed pointing at the URL the server hands back.
	 */
	private Feed feed(String path, String body) {
		Feed feed = new Feed();
		feed.setLink(server.put(path, body, "text/xml"));
		return feed;
	}

	@Test
	public void rssFallsBackToLinkAndDescriptionImageAndSkipsUnchangedDocuments() {
		Feed feed = feed("/rss.xml", "<rss><channel><title>T</title><item><title>No guid</title><link>http://127.0.0.1/n</link>"
				+ "<pubDate>Mon, 02 Mar 2026 08:30:00 GMT</pubDate><description>&lt;p&gt;&lt;img src='http://127.0.0.1/i.jpg'&gt;&lt;/p&gt;</description>"
				+ "<enclosure url=\"http://127.0.0.1/a.mp3\" type=\"audio/mpeg\" length=\"9\"/></item></channel></rss>");
		ParseResult result = new RssParser(app).parse(feed);
		assertEquals(ParseStatus.SUCCESS, result.status);
		FeedItem item = result.feed.getFeedItems().get(0);
		// With no guid element, the item link becomes its identifier, and the image comes from the
		// img tag inside the escaped HTML description.
		assertEquals("http://127.0.0.1/n", item.getGuid());
		assertEquals("http://127.0.0.1/i.jpg", item.getImageLink());
		assertEquals("http://127.0.0.1/a.mp3", item.getEnclosureLink());
		// The expected value is the pubDate read as GMT, in epoch milliseconds.
		assertEquals(1772440200000L, item.getPubDate().getTime());

		// a 304 for the stored ETag, then the same bytes without one
		feed.setHTTPETag(result.feed.getHTTPETag());
		assertEquals(ParseStatus.NOT_MODIFIED, new RssParser(app).parse(feed).status);
		feed.setHTTPETag(null);
		// The hash from the first parse marks these bytes as already seen, so the parse stops with
		// no items even though the server answers normally.
		feed.setStreamHash(result.feed.getStreamHash());
		ParseResult unchanged = new RssParser(app).parse(feed);
		assertEquals(ParseStatus.NOT_MODIFIED, unchanged.status);
		assertEquals(0, unchanged.feed.getFeedItems().size());

		// A parser given a document of another format fails rather than returning an empty
		// success. A path the server never served fails as well.
		assertEquals(ParseStatus.FAILED, new AtomParser(app).parse(feed("/other.xml", "<rss><channel/></rss>")).status);
		Feed missing = new Feed();
		missing.setLink(server.url("/missing.xml"));
		assertEquals(ParseStatus.FAILED, new RssParser(app).parse(missing).status);
	}

	@Test
	public void atomTakesAlternateLinkEnclosureAndPublishedDate() {
		ParseResult result = new AtomParser(app).parse(feed("/atom.xml", "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>A</title><entry>"
				+ "<title>E</title><id>urn:e</id><link rel=\"self\" href=\"http://127.0.0.1/self\"/>"
				+ "<link rel=\"alternate\" href=\"http://127.0.0.1/e\"/><link rel=\"enclosure\" type=\"image/png\" href=\"http://127.0.0.1/e.png\"/>"
				+ "<updated>2026-03-05T00:00:00Z</updated><published>2026-03-01T00:00:00+01:00</published>"
				+ "<summary>Short</summary><content type=\"html\">The longer content</content></entry></feed>"));
		assertEquals(ParseStatus.SUCCESS, result.status);
		assertEquals(Feed.FeedTypeEnum.ATOM, result.feed.getFeedType());
		FeedItem item = result.feed.getFeedItems().get(0);
		// The id element becomes the guid. Of the three links, the one with rel alternate becomes
		// the item link, and the enclosure link becomes the image because its type is an image.
		assertEquals("urn:e", item.getGuid());
		assertEquals("http://127.0.0.1/e", item.getLink());
		assertEquals("http://127.0.0.1/e.png", item.getImageLink());
		// The published date wins over updated, and its +01:00 offset is applied, so the expected
		// instant is one hour before midnight UTC.
		assertEquals(1772319600000L, item.getPubDate().getTime());
		// The full content is preferred over the shorter summary.
		assertEquals("The longer content", item.getDescription());
	}

	@Test
	public void atomXhtmlContentGivesItsTextAsDescription() {
		ParseResult result = new AtomParser(app).parse(feed("/xhtml.xml", "<feed xmlns=\"http://www.w3.org/2005/Atom\"><entry><id>urn:x</id>"
				+ "<content type=\"xhtml\"><div xmlns=\"http://www.w3.org/1999/xhtml\"><p>Hello <b>world</b></p></div></content></entry>"
				+ "<entry><id>urn:y</id><content type=\"xhtml\"><div xmlns=\"http://www.w3.org/1999/xhtml\">Second</div></content></entry></feed>"));
		assertEquals(ParseStatus.SUCCESS, result.status);
		// Inline XHTML markup is dropped and only its text is kept, so the bold tag around "world"
		// leaves "Hello world". The second entry checks that parsing state does not carry over
		// from one entry into the next.
		assertEquals("Hello world", result.feed.getFeedItems().get(0).getDescription());
		assertEquals("Second", result.feed.getFeedItems().get(1).getDescription());
	}

	@Test
	public void rdfKnowsItemsByAboutAndReadsDcDate() {
		ParseResult result = new RdfParser(app).parse(feed("/rdf.xml", "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
				+ " xmlns=\"http://purl.org/rss/1.0/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel><title>R</title></channel>"
				+ "<item rdf:about=\"urn:r1\"><title>R1</title><link>http://127.0.0.1/r1</link><dc:date>2026-03-02</dc:date></item>"
				+ "<item rdf:about=\"urn:r2\"><title>R2</title><dc:date>not a date</dc:date></item></rdf:RDF>"));
		assertEquals("R", result.feed.getTitle());
		// RDF items here have no guid element, so the rdf:about attribute serves as each item's
		// guid.
		assertEquals("urn:r1", result.feed.getFeedItems().get(0).getGuid());
		assertEquals("urn:r2", result.feed.getFeedItems().get(1).getGuid());
		// An unparseable dc:date leaves the publication date null instead of failing the whole
		// feed.
		assertNull(result.feed.getFeedItems().get(1).getPubDate());
		// The RSS parser does not accept an RDF root that has no channel.
		assertEquals(ParseStatus.FAILED, new RssParser(app).parse(feed("/rdf2.xml", "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"/>")).status);
	}
}
