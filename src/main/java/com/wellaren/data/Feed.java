/*
 * Maps a module's feed to the Feed table through ORMLite. Because of useGetSet = false, ORMLite
 * reads and writes the m-prefixed fields directly, not through the getters and setters. A row
 * belongs to a module by ModuleId and is matched across syncs by Guid, while FeedId is generated
 * by the database. Parsed items travel with the object in a transient list that never reaches the
 * table.
 */
package com.wellaren.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * Stored feed of a module, synced from the metadata by Guid; the sync keeps its HTTP validators and counts.
 */
@DatabaseTable(tableName = "Feed")
public class Feed {

	/**
	 * Kept in the FeedType column; ORMLite stores enums by constant name by default, so renaming
	 * or removing a constant stops old rows from mapping back.
	 */
	public enum FeedTypeEnum {
		UNKNOWN, RSS, ATOM, RDF
	}

	/**
	 * Items a parser read; not stored with the feed.
	 */
	private transient List<FeedItem> mFeedItems;

	/**
	 * Null for a Feed loaded from the database, since the list is not a column; only an object a
	 * parser filled carries items.
	 */
	public List<FeedItem> getFeedItems() {
		return mFeedItems;
	}

	public void setFeedItems(List<FeedItem> feedItems) {
		mFeedItems = feedItems;
	}

	/**
	 * Null until the row is created; generatedId makes ORMLite fill it in from the database on
	 * create.
	 */
	@DatabaseField(columnName = "FeedId", generatedId = true, useGetSet = false)
	private Long mFeedId;

	/**
	 * A plain id column with no foreign-key mapping here, so nothing in this class ties a feed's
	 * lifetime to its module's row.
	 */
	@DatabaseField(columnName = "ModuleId", useGetSet = false)
	private Long mModuleId;

	@DatabaseField(columnName = "Guid", useGetSet = false)
	private String mGuid;

	@DatabaseField(columnName = "Title", useGetSet = false)
	private String mTitle;

	@DatabaseField(columnName = "Link", useGetSet = false)
	private String mLink;

	@DatabaseField(columnName = "Encoding", useGetSet = false)
	private String mEncoding;

	@DatabaseField(columnName = "CacheGuid", useGetSet = false)
	private String mCacheGuid;

	@DatabaseField(columnName = "FeedType", useGetSet = false)
	private FeedTypeEnum mFeedType;

	/**
	 * The boolean options are primitives, so a Feed built without setting them is stored with
	 * every option false.
	 */
	@DatabaseField(columnName = "IsAutoMobilize", useGetSet = false)
	private boolean mIsAutoMobilize;

	@DatabaseField(columnName = "IsAllowDelete", useGetSet = false)
	private boolean mIsAllowDelete;

	@DatabaseField(columnName = "IsOpenLinkExtBrowser", useGetSet = false)
	private boolean mIsOpenLinkExtBrowser;

	/**
	 * A primitive int, so a new Feed holds 0 until a limit is set.
	 */
	@DatabaseField(columnName = "ArticleNumberLimit", useGetSet = false)
	private int mArticleNumberLimit;

	@DatabaseField(columnName = "IsShowPublisher", useGetSet = false)
	private boolean mIsShowPublisher;

	@DatabaseField(columnName = "IsTextRTL", useGetSet = false)
	private boolean mIsTextRTL;

	@DatabaseField(columnName = "IsCreatedByUser", useGetSet = false)
	private boolean mIsCreatedByUser;

	@DatabaseField(columnName = "StreamHash", useGetSet = false)
	private String mStreamHash;

	/**
	 * The HTTP Last-Modified and ETag validators are stored as plain strings, and the getters and
	 * setters pass them through unchanged.
	 */
	@DatabaseField(columnName = "HTTPLastModified", useGetSet = false)
	private String mHTTPLastModified;

	@DatabaseField(columnName = "HTTPETag", useGetSet = false)
	private String mHTTPETag;

	/**
	 * These counts are stored values, not computed from FeedItem rows; they hold whatever was last
	 * set.
	 */
	@DatabaseField(columnName = "TotalCount", useGetSet = false)
	private int mTotalCount;

	@DatabaseField(columnName = "UnreadCount", useGetSet = false)
	private int mUnreadCount;

	public Long getFeedId() {
		return mFeedId;
	}

	public void setFeedId(Long feedId) {
		mFeedId = feedId;
	}

	public Long getModuleId() {
		return mModuleId;
	}

	public void setModuleId(Long moduleId) {
		mModuleId = moduleId;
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

	public String getEncoding() {
		return mEncoding;
	}

	public void setEncoding(String encoding) {
		mEncoding = encoding;
	}

	public String getCacheGuid() {
		return mCacheGuid;
	}

	public void setCacheGuid(String cacheGuid) {
		mCacheGuid = cacheGuid;
	}

	public FeedTypeEnum getFeedType() {
		return mFeedType;
	}

	public void setFeedType(FeedTypeEnum feedType) {
		mFeedType = feedType;
	}

	public boolean getIsAutoMobilize() {
		return mIsAutoMobilize;
	}

	public void setIsAutoMobilize(boolean isAutoMobilize) {
		mIsAutoMobilize = isAutoMobilize;
	}

	public boolean getIsAllowDelete() {
		return mIsAllowDelete;
	}

	public void setIsAllowDelete(boolean isAllowDelete) {
		mIsAllowDelete = isAllowDelete;
	}

	public boolean getIsOpenLinkExtBrowser() {
		return mIsOpenLinkExtBrowser;
	}

	public void setIsOpenLinkExtBrowser(boolean isOpenLinkExtBrowser) {
		mIsOpenLinkExtBrowser = isOpenLinkExtBrowser;
	}

	public int getArticleNumberLimit() {
		return mArticleNumberLimit;
	}

	public void setArticleNumberLimit(int articleNumberLimit) {
		mArticleNumberLimit = articleNumberLimit;
	}

	public boolean getIsShowPublisher() {
		return mIsShowPublisher;
	}

	public void setIsShowPublisher(boolean isShowPublisher) {
		mIsShowPublisher = isShowPublisher;
	}

	public boolean getIsTextRTL() {
		return mIsTextRTL;
	}

	public void setIsTextRTL(boolean isTextRTL) {
		mIsTextRTL = isTextRTL;
	}

	public boolean getIsCreatedByUser() {
		return mIsCreatedByUser;
	}

	public void setIsCreatedByUser(boolean isCreatedByUser) {
		mIsCreatedByUser = isCreatedByUser;
	}

	public String getStreamHash() {
		return mStreamHash;
	}

	public void setStreamHash(String streamHash) {
		mStreamHash = streamHash;
	}

	public String getHTTPLastModified() {
		return mHTTPLastModified;
	}

	public void setHTTPLastModified(String hTTPLastModified) {
		mHTTPLastModified = hTTPLastModified;
	}

	public String getHTTPETag() {
		return mHTTPETag;
	}

	public void setHTTPETag(String hTTPETag) {
		mHTTPETag = hTTPETag;
	}

	public int getTotalCount() {
		return mTotalCount;
	}

	public void setTotalCount(int totalCount) {
		mTotalCount = totalCount;
	}

	public int getUnreadCount() {
		return mUnreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		mUnreadCount = unreadCount;
	}
}
