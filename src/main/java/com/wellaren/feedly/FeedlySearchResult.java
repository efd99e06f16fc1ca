package com.wellaren.feedly;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one feed found by a search. Numbers and flags use wrapper types, so a field
 * missing from the JSON stays null. This keeps "absent" apart from 0 or false, and callers must
 * allow for null before unboxing.
 */
public class FeedlySearchResult {

	@Expose
	private String contentType;
	@Expose
	private String coverColor;
	@Expose
	private String coverUrl;
	/**
	 * Null when the reply omits it; assigning it straight to a boolean throws
	 * NullPointerException.
	 */
	@Expose
	private Boolean curated;
	/**
	 * Starts empty so a reply without tags yields an empty list rather than null, unless the JSON
	 * sends null.
	 */
	@Expose
	private List<String> deliciousTags = new ArrayList<String>();
	@Expose
	private String description;
	/**
	 * Like the other counts and scores below, this is null when absent and must not be read as
	 * zero.
	 */
	@Expose
	private Integer estimatedEngagement;
	@Expose
	private Integer facebookLikes;
	@Expose
	private String facebookUsername;
	@Expose
	private Boolean featured;
	@Expose
	private String feedId;
	@Expose
	private String hint;
	@Expose
	private String iconUrl;
	@Expose
	private String language;
	/**
	 * Kept as Long so large numeric values fit and a missing value stays null.
	 */
	@Expose
	private Long lastUpdated;
	@Expose
	private Boolean partial;
	@Expose
	private String scheme;
	@Expose
	private Double score;
	@Expose
	private Integer subscribers;
	@Expose
	private String title;
	@Expose
	private Integer twitterFollowers;
	@Expose
	private String twitterScreenName;
	@Expose
	private Double velocity;
	@Expose
	private String visualUrl;
	@Expose
	private String website;

	/**
	 * 
	 * @return The contentType
	 */
	public String getContentType() {
		return contentType;
	}

	/**
	 * 
	 * @param contentType
	 *            The contentType
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * 
	 * @return The coverColor
	 */
	public String getCoverColor() {
		return coverColor;
	}

	/**
	 * 
	 * @param coverColor
	 *            The coverColor
	 */
	public void setCoverColor(String coverColor) {
		this.coverColor = coverColor;
	}

	/**
	 * 
	 * @return The coverUrl
	 */
	public String getCoverUrl() {
		return coverUrl;
	}

	/**
	 * 
	 * @param coverUrl
	 *            The coverUrl
	 */
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	/**
	 * 
	 * @return The curated
	 */
	public Boolean getCurated() {
		// May return null; test against Boolean.TRUE rather than unboxing.
		return curated;
	}

	/**
	 * 
	 * @param curated
	 *            The curated
	 */
	public void setCurated(Boolean curated) {
		this.curated = curated;
	}

	/**
	 * 
	 * @return The deliciousTags
	 */
	public List<String> getDeliciousTags() {
		return deliciousTags;
	}

	/**
	 * 
	 * @param deliciousTags
	 *            The deliciousTags
	 */
	public void setDeliciousTags(List<String> deliciousTags) {
		// Stores the given list itself, so later changes to it show here, and null is accepted.
		this.deliciousTags = deliciousTags;
	}

	/**
	 * 
	 * @return The description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 
	 * @param description
	 *            The description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 
	 * @return The estimatedEngagement
	 */
	public Integer getEstimatedEngagement() {
		return estimatedEngagement;
	}

	/**
	 * 
	 * @param estimatedEngagement
	 *            The estimatedEngagement
	 */
	public void setEstimatedEngagement(Integer estimatedEngagement) {
		this.estimatedEngagement = estimatedEngagement;
	}

	/**
	 * 
	 * @return The facebookLikes
	 */
	public Integer getFacebookLikes() {
		return facebookLikes;
	}

	/**
	 * 
	 * @param facebookLikes
	 *            The facebookLikes
	 */
	public void setFacebookLikes(Integer facebookLikes) {
		this.facebookLikes = facebookLikes;
	}

	/**
	 * 
	 * @return The facebookUsername
	 */
	public String getFacebookUsername() {
		return facebookUsername;
	}

	/**
	 * 
	 * @param facebookUsername
	 *            The facebookUsername
	 */
	public void setFacebookUsername(String facebookUsername) {
		this.facebookUsername = facebookUsername;
	}

	/**
	 * 
	 * @return The featured
	 */
	public Boolean getFeatured() {
		// May return null when the reply leaves the flag out.
		return featured;
	}

	/**
	 * 
	 * @param featured
	 *            The featured
	 */
	public void setFeatured(Boolean featured) {
		this.featured = featured;
	}

	/**
	 * 
	 * @return The feedId
	 */
	public String getFeedId() {
		return feedId;
	}

	/**
	 * 
	 * @param feedId
	 *            The feedId
	 */
	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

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
	 * @return The iconUrl
	 */
	public String getIconUrl() {
		return iconUrl;
	}

	/**
	 * 
	 * @param iconUrl
	 *            The iconUrl
	 */
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * 
	 * @return The language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * 
	 * @param language
	 *            The language
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * 
	 * @return The lastUpdated
	 */
	public Long getLastUpdated() {
		return lastUpdated;
	}

	/**
	 * 
	 * @param lastUpdated
	 *            The lastUpdated
	 */
	public void setLastUpdated(Long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	/**
	 * 
	 * @return The partial
	 */
	public Boolean getPartial() {
		// May return null when the reply leaves the flag out.
		return partial;
	}

	/**
	 * 
	 * @param partial
	 *            The partial
	 */
	public void setPartial(Boolean partial) {
		this.partial = partial;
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

	/**
	 * 
	 * @return The score
	 */
	public Double getScore() {
		return score;
	}

	/**
	 * 
	 * @param score
	 *            The score
	 */
	public void setScore(Double score) {
		this.score = score;
	}

	/**
	 * 
	 * @return The subscribers
	 */
	public Integer getSubscribers() {
		return subscribers;
	}

	/**
	 * 
	 * @param subscribers
	 *            The subscribers
	 */
	public void setSubscribers(Integer subscribers) {
		this.subscribers = subscribers;
	}

	/**
	 * 
	 * @return The title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 
	 * @param title
	 *            The title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 
	 * @return The twitterFollowers
	 */
	public Integer getTwitterFollowers() {
		return twitterFollowers;
	}

	/**
	 * 
	 * @param twitterFollowers
	 *            The twitterFollowers
	 */
	public void setTwitterFollowers(Integer twitterFollowers) {
		this.twitterFollowers = twitterFollowers;
	}

	/**
	 * 
	 * @return The twitterScreenName
	 */
	public String getTwitterScreenName() {
		return twitterScreenName;
	}

	/**
	 * 
	 * @param twitterScreenName
	 *            The twitterScreenName
	 */
	public void setTwitterScreenName(String twitterScreenName) {
		this.twitterScreenName = twitterScreenName;
	}

	/**
	 * 
	 * @return The velocity
	 */
	public Double getVelocity() {
		return velocity;
	}

	/**
	 * 
	 * @param velocity
	 *            The velocity
	 */
	public void setVelocity(Double velocity) {
		this.velocity = velocity;
	}

	/**
	 * 
	 * @return The visualUrl
	 */
	public String getVisualUrl() {
		return visualUrl;
	}

	/**
	 * 
	 * @param visualUrl
	 *            The visualUrl
	 */
	public void setVisualUrl(String visualUrl) {
		this.visualUrl = visualUrl;
	}

	/**
	 * 
	 * @return The website
	 */
	public String getWebsite() {
		return website;
	}

	/**
	 * 
	 * @param website
	 *            The website
	 */
	public void setWebsite(String website) {
		this.website = website;
	}

}
