/*
 * Maps one item of a feed to the FeedItem table, with ORMLite reading and writing the fields
 * directly. An item points at its feed by FeedId and is identified by Guid. The read and deleted
 * flags and the enclosure's playback position are stored on each row. The image link a parser
 * found rides along transiently and is not a column.
 */
package com.wellaren.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored item of a feed. A deleted item stays as a row with IsDeleted set, so a later sync does not add it again.
 */
@DatabaseTable(tableName = "FeedItem")
public class FeedItem {

	@DatabaseField(columnName = "FeedItemId", generatedId = true, useGetSet = false)
	private Long mFeedItemId;

	@DatabaseField(columnName = "FeedId", useGetSet = false)
	private Long mFeedId;

	@DatabaseField(columnName = "Guid", useGetSet = false)
	private String mGuid;

	@DatabaseField(columnName = "Title", useGetSet = false)
	private String mTitle;

	@DatabaseField(columnName = "Link", useGetSet = false)
	private String mLink;

	/**
	 * The getter returns this same Date object, not a copy, so changing the returned date changes
	 * the item.
	 */
	@DatabaseField(columnName = "PubDate", useGetSet = false)
	private java.util.Date mPubDate;

	@DatabaseField(columnName = "Description", useGetSet = false)
	private String mDescription;

	@DatabaseField(columnName = "EnclosureLink", useGetSet = false)
	private String mEnclosureLink;

	@DatabaseField(columnName = "EnclosureType", useGetSet = false)
	private String mEnclosureType;

	/**
	 * A primitive int, so a new item holds position 0 until one is set.
	 */
	@DatabaseField(columnName = "EnclosureCurrentPosition", useGetSet = false)
	private int mEnclosureCurrentPosition;

	@DatabaseField(columnName = "CacheGuid", useGetSet = false)
	private String mCacheGuid;

	/**
	 * Both flags are primitives, so a newly built item is stored as neither read nor deleted.
	 */
	@DatabaseField(columnName = "IsRead", useGetSet = false)
	private boolean mIsRead;

	@DatabaseField(columnName = "IsDeleted", useGetSet = false)
	private boolean mIsDeleted;

	/**
	 * The item's image as a parser found it; the sync caches it as a FileCache row.
	 */
	private transient String mImageLink;

	/**
	 * Null for an item loaded from the database, since the transient field is not a column; only a
	 * parser's result carries it.
	 */
	public String getImageLink() {
		return mImageLink;
	}

	public void setImageLink(String imageLink) {
		mImageLink = imageLink;
	}

	public Long getFeedItemId() {
		return mFeedItemId;
	}

	public void setFeedItemId(Long feedItemId) {
		mFeedItemId = feedItemId;
	}

	public Long getFeedId() {
		return mFeedId;
	}

	public void setFeedId(Long feedId) {
		mFeedId = feedId;
	}

	public String getGuid() {
		return mGuid;
	}

	public void setGuid(String guid) {
		mGuid = guid;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getLink() {
		return mLink;
	}

	public void setLink(String link) {
		mLink = link;
	}

	public java.util.Date getPubDate() {
		return mPubDate;
	}

	public void setPubDate(java.util.Date pubDate) {
		mPubDate = pubDate;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public String getEnclosureLink() {
		return mEnclosureLink;
	}

	public void setEnclosureLink(String enclosureLink) {
		mEnclosureLink = enclosureLink;
	}

	public String getEnclosureType() {
		return mEnclosureType;
	}

	public void setEnclosureType(String enclosureType) {
		mEnclosureType = enclosureType;
	}

	public int getEnclosureCurrentPosition() {
		return mEnclosureCurrentPosition;
	}

	public void setEnclosureCurrentPosition(int enclosureCurrentPosition) {
		mEnclosureCurrentPosition = enclosureCurrentPosition;
	}

	public String getCacheGuid() {
		return mCacheGuid;
	}

	public void setCacheGuid(String cacheGuid) {
		mCacheGuid = cacheGuid;
	}

	public boolean getIsRead() {
		return mIsRead;
	}

	public void setIsRead(boolean isRead) {
		mIsRead = isRead;
	}

	public boolean getIsDeleted() {
		return mIsDeleted;
	}

	public void setIsDeleted(boolean isDeleted) {
		mIsDeleted = isDeleted;
	}
}
