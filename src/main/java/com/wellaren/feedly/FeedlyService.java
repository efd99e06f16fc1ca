/*
 * Declares a Retrofit GET to /v3/search/feeds, sending query and count as URL parameters.
 */
package com.wellaren.feedly;

import retrofit.http.GET;
import retrofit.http.Query;

public interface FeedlyService {

	@GET("/v3/search/feeds")
	FeedlySearchResponse search(@Query("query") String query, @Query("count") String count);

}
