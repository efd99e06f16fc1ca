package com.wellaren.feedly;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class FeedlySearchResponse {

	@Expose
	private String hint;
	@Expose
	private String queryType;
	@Expose
	private List<String> related = new ArrayList<String>();
	@Expose
	private List<FeedlySearchResult> results = new ArrayList<FeedlySearchResult>();
	@Expose
	private String scheme;

	/**
	 * 
	 * @return The hint
	 */
	public String getHint() {
		return hint;
	}

	/**
	 * 
	 * @param hint
	 *            The hint
	 */
	public void setHint(String hint) {
		this.hint = hint;
	}

	/**
	 * 
	 * @return The queryType
	 */
	public String getQueryType() {
		return queryType;
	}

	/**
	 * 
	 * @param queryType
	 *            The queryType
	 */
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	/**
	 * 
	 * @return The related
	 */
	public List<String> getRelated() {
		return related;
	}

	/**
	 * 
	 * @param related
	 *            The related
	 */
	public void setRelated(List<String> related) {
		this.related = related;
	}

	/**
	 * 
	 * @return The results
	 */
	public List<FeedlySearchResult> getResults() {
		return results;
	}

	/**
	 * 
	 * @param results
	 *            The results
	 */
	public void setResults(List<FeedlySearchResult> results) {
		this.results = results;
	}

	/**
	 * 
	 * @return The scheme
	 */
	public String getScheme() {
		return scheme;
	}

	/**
	 * 
	 * @param scheme
	 *            The scheme
	 */
	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

}
