/*
 * Calls the search endpoint through a Retrofit client pointed at a local server that holds four
 * feeds. It checks that matching ignores case, looks at title, website and description, keeps the
 * server's order and honours the count. The server is stopped in finally, so a failed assertion
 * does not leave its port open.
 */
package com.wellaren.feedly;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.RestAdapter;
import standin.FeedlyServer;

@RunWith(RobolectricTestRunner.class)
public class FeedlyServiceTest {

	private static JsonObject feed(String id, String title, String website, String description) {
		JsonObject feed = new JsonObject();
		feed.addProperty("feedId", id);
		feed.addProperty("title", title);
		feed.addProperty("website", website);
		feed.addProperty("description", description);
		return feed;
	}

	@Test
	public void searchReturnsMatchingFeedsUpToCount() throws Exception {
		JsonArray feeds = new JsonArray();
		feeds.add(feed("feed/1", "Garden News", "http://garden.example", "Plants"));
		feeds.add(feed("feed/2", "Cooking", "http://news-kitchen.example", "Recipes"));
		feeds.add(feed("feed/3", "Cars", "http://cars.example", "Daily news on cars"));
		feeds.add(feed("feed/4", "Weather", "http://weather.example", "Forecasts"));
		// Port 0 leaves the choice of port to the server; the actual port is read back through
		// port() when the endpoint is built.
		FeedlyServer server = new FeedlyServer(feeds, 0);
		try {
			FeedlyService service = new RestAdapter.Builder().setEndpoint("http://127.0.0.1:" + server.port()).build()
					.create(FeedlyService.class);
			FeedlySearchResponse all = service.search("NEWS", "10");
			// "NEWS" matches feed 1 by title, feed 2 by website and feed 3 by description. Feed 4
			// matches nowhere, so three results come back in the order given.
			assertEquals(3, all.getResults().size());
			assertEquals("feed/2", all.getResults().get(1).getFeedId());
			assertEquals("Daily news on cars", all.getResults().get(2).getDescription());
			assertEquals(2, service.search("news", "2").getResults().size());
		} finally {
			server.stop();
		}
	}
}
