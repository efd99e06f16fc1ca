/*
 * Fetches a feed with conditional HTTP and parses the XML with a pull parser into a fresh Feed and
 * its FeedItems. The Atom, RDF and RSS subclasses set the root and item element names this parser
 * expects. The ETag and Last-Modified validators, plus an MD5 of the body, let unchanged feeds
 * come back as NOT_MODIFIED. Any error is logged and leaves the result FAILED.
 */
package com.wellaren.feed.parser;

import android.util.Xml;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Feed;
import com.wellaren.data.FeedItem;
import com.wellaren.datetime.ErrorLogger;
import com.wellaren.http.DownloadRequest;
import com.wellaren.http.DownloadResponse;
import com.wellaren.manager.DownloadHelper;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches a feed's link with its stored validators and reads the document, if it is of this
 * parser's kind, into a new Feed with its items.
 */
abstract class FeedParser {
	/**
	 * Formats are tried in order and the first non-null parse wins. A ParsePosition parse that
	 * matches a prefix still returns a date, so trailing text is ignored.
	 */
	private static final String[] DATE_FORMATS = { "EEE, dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy HH:mm:ss zzz",
			"dd MMM yyyy HH:mm:ss Z", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd" };
	/**
	 * Captures the first img src value in single or double quotes, in any letter case. finish uses
	 * it for the image fallback.
	 */
	private static final Pattern IMG_SRC = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

	final ApplicationContext context;
	private final String rootName;
	private final String itemName;
	private final Feed.FeedTypeEnum type;

	/**
	 * rootName and itemName are local names, because namespace processing is on, so "RDF" matches
	 * an rdf:RDF root.
	 */
	FeedParser(ApplicationContext context, String rootName, String itemName, Feed.FeedTypeEnum type) {
		this.context = context;
		this.rootName = rootName;
		this.itemName = itemName;
		this.type = type;
	}

	public final ParseResult parse(Feed feed) {
		ParseResult result = new ParseResult();
		try {
			DownloadRequest request = new DownloadRequest();
			request.url = feed.getLink();
			// Both validators come from the stored feed, which lets the server answer 304 when
			// nothing changed.
			request.ifNoneMatch = feed.getHTTPETag();
			request.ifModifiedSince = feed.getHTTPLastModified();
			DownloadResponse response = context.networkManager.download(request);
			if (response.statusCode == 304) {
				return notModified(result, feed);
			}
			// Any other non-success response returns the result still FAILED, with no feed.
			if (!DownloadHelper.isSuccess(response)) {
				return result;
			}
			byte[] body = DownloadHelper.readAll(response.content);
			// A matching body hash counts as unchanged even when the server ignored the validators
			// and sent 200.
			String hash = DownloadHelper.md5(body);
			if (hash.equals(feed.getStreamHash())) {
				return notModified(result, feed);
			}

			// The new Feed gets the fresh validators and hash so the next fetch can compare
			// against them. Its item list must exist before read adds to it.
			Feed parsed = new Feed();
			parsed.setLink(feed.getLink());
			parsed.setFeedType(type);
			parsed.setHTTPETag(response.eTag);
			parsed.setHTTPLastModified(response.lastModified);
			parsed.setStreamHash(hash);
			parsed.setFeedItems(new ArrayList<FeedItem>());
			if (read(body, feed.getEncoding(), parsed)) {
				result.status = ParseStatus.SUCCESS;
				result.feed = parsed;
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		} finally {
			// Runs on every path, including the early returns for 304 and an unchanged hash.
			DownloadHelper.release();
		}
		return result;
	}

	private static ParseResult notModified(ParseResult result, Feed feed) {
		// The stored feed is returned with an empty item list, so the caller finds no new items on
		// it.
		feed.setFeedItems(new ArrayList<FeedItem>());
		result.status = ParseStatus.NOT_MODIFIED;
		result.feed = feed;
		return result;
	}

	/**
	 * False when the document's root is not this parser's kind, or it has no root.
	 */
	private boolean read(byte[] body, String encoding, Feed parsed) throws Exception {
		XmlPullParser xml = Xml.newPullParser();
		xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		// Passing a null encoding lets the parser work out the encoding from the document itself.
		xml.setInput(new ByteArrayInputStream(body), encoding == null || encoding.length() == 0 ? null : encoding);
		int event = xml.next();
		while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
			event = xml.next();
		}
		if (event == XmlPullParser.END_DOCUMENT || !rootName.equals(xml.getName())) {
			return false;
		}
		// item is non-null only while inside an item element. Outside items, only the first title
		// is kept as the feed's title.
		FeedItem item = null;
		for (event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
			if (event == XmlPullParser.END_TAG && item != null && itemName.equals(xml.getName())) {
				finish(item);
				parsed.getFeedItems().add(item);
				item = null;
			} else if (event != XmlPullParser.START_TAG) {
				continue;
			} else if (itemName.equals(xml.getName())) {
				item = new FeedItem();
				// An about attribute seeds the guid. A later guid or id element replaces it, and
				// finish falls back to the link.
				item.setGuid(xml.getAttributeValue(null, "about"));
			} else if (item == null) {
				if ("title".equals(xml.getName()) && parsed.getTitle() == null) {
					parsed.setTitle(xml.nextText().trim());
				}
			} else {
				readItemElement(xml, item);
			}
		}
		return true;
	}

	private static void readItemElement(XmlPullParser xml, FeedItem item) throws Exception {
		String name = xml.getName();
		if ("link".equals(name)) {
			String href = xml.getAttributeValue(null, "href");
			String rel = xml.getAttributeValue(null, "rel");
			if (href == null) {
				item.setLink(xml.nextText().trim());
			} else if ("enclosure".equals(rel)) {
				item.setEnclosureLink(href);
				item.setEnclosureType(xml.getAttributeValue(null, "type"));
			} else if (rel == null || "alternate".equals(rel)) {
				item.setLink(href);
			}
		} else if ("enclosure".equals(name)) {
			item.setEnclosureLink(xml.getAttributeValue(null, "url"));
			item.setEnclosureType(xml.getAttributeValue(null, "type"));
		} else if ("thumbnail".equals(name) || "content".equals(name) && xml.getAttributeValue(null, "url") != null) {
			item.setImageLink(xml.getAttributeValue(null, "url"));
		} else if ("title".equals(name)) {
			item.setTitle(xml.nextText().trim());
		} else if ("guid".equals(name) || "id".equals(name)) {
			item.setGuid(xml.nextText().trim());
		} else if ("pubDate".equals(name) || "date".equals(name) || "published".equals(name)
				|| "updated".equals(name) && item.getPubDate() == null) {
			item.setPubDate(parseDate(xml.nextText().trim()));
		} else if ("description".equals(name) || "summary".equals(name) || "encoded".equals(name)
				|| "content".equals(name)) {
			// The longest of these texts wins. For example, a 40-character summary followed by 300
			// characters of content keeps the content.
			String text = readText(xml);
			if (item.getDescription() == null || text.length() > item.getDescription().length()) {
				item.setDescription(text);
			}
		}
	}

	/**
	 * The text of the current element and of the elements inside it, such as Atom's xhtml content.
	 */
	private static String readText(XmlPullParser xml) throws Exception {
		StringBuilder text = new StringBuilder();
		// Depth starts at 1 inside the current element and the loop stops after its own end tag.
		// For <content><div>a<b>b</b></div></content>, depth goes 2, 3, 2, 1, 0 and the result is
		// "ab".
		for (int depth = 1; depth > 0;) {
			int event = xml.next();
			if (event == XmlPullParser.TEXT) {
				text.append(xml.getText());
			} else if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			}
		}
		return text.toString().trim();
	}

	/**
	 * An item without a guid is known by its link; its image is an image enclosure, else the first
	 * image of its description.
	 */
	private static void finish(FeedItem item) {
		if (item.getGuid() == null || item.getGuid().length() == 0) {
			item.setGuid(item.getLink());
		}
		if (item.getImageLink() == null) {
			if (item.getEnclosureType() != null && item.getEnclosureType().startsWith("image/")) {
				item.setImageLink(item.getEnclosureLink());
			} else if (item.getDescription() != null) {
				Matcher img = IMG_SRC.matcher(item.getDescription());
				if (img.find()) {
					item.setImageLink(img.group(1));
				}
			}
		}
	}

	static Date parseDate(String text) {
		for (String format : DATE_FORMATS) {
			// Locale.US keeps English day and month names whatever the device locale. A new
			// formatter on each try avoids sharing SimpleDateFormat, which is not thread-safe.
			Date date = new SimpleDateFormat(format, Locale.US).parse(text, new ParsePosition(0));
			if (date != null) {
				return date;
			}
		}
		// Null when no format fits.
		return null;
	}
}
