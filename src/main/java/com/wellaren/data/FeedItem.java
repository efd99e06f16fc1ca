package com.wellaren.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored item of a feed.
 */
@DatabaseTable(tableName = "FeedItem")
public class FeedItem {

	@DatabaseField(columnName = "FeedItemId", generatedId = true, useGetSet = false)
	private Long mFeedItemId;

	@DatabaseField(columnName = "FeedId", useGetSet = false)
	private Long mFeedId;

	@DatabaseField(columnName = "CacheGuid", useGetSet = false)
	private String mCacheGuid;

	@DatabaseField(columnName = "IsDeleted", useGetSet = false)
	private boolean mIsDeleted;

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

	public String getCacheGuid() {
		return mCacheGuid;
	}

	public void setCacheGuid(String cacheGuid) {
		mCacheGuid = cacheGuid;
	}

	public boolean getIsDeleted() {
		return mIsDeleted;
	}

	public void setIsDeleted(boolean isDeleted) {
		mIsDeleted = isDeleted;
	}
}
