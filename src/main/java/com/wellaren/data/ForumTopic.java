/*
 * Maps a forum topic row to an object through ORMLite annotations. It stores a local topic id and
 * module id, the forum and topic ids as text, and the last page index.
 */
package com.wellaren.data;

import com.j256.ormlite.field.DatabaseField;

public class ForumTopic {
	private static final long serialVersionUID = 1L;

    public static final String COLUMN_TOPIC_ID = "TopicId";
    public static final String COLUMN_MODULE_ID = "ModuleId";
    public static final String COLUMN_API_FORUM_ID = "ApiForumId";
    public static final String COLUMN_API_TOPIC_ID = "ApiTopicId";
    public static final String COLUMN_LAST_PAGE_INDEX = "LastPageIndex";
    
	/**
	 * Boxed, so it stays null until assigned, unlike the primitive module id, which defaults to 0.
	 */
	@DatabaseField(columnName = COLUMN_TOPIC_ID, useGetSet = false)
	private Long mTopicId;

	@DatabaseField(columnName = COLUMN_MODULE_ID, useGetSet = false)
	private long mModuleId;

	@DatabaseField(columnName = COLUMN_API_FORUM_ID, useGetSet = false)
	private String mApiForumId;
	
	@DatabaseField(columnName = COLUMN_API_TOPIC_ID, useGetSet = false)
	private String mApiTopicId;
	
	@DatabaseField(columnName = COLUMN_LAST_PAGE_INDEX, useGetSet = false)
	private Long mLastPageIndex;

	public String getApiForumId() {
		return mApiForumId;
	}

	public String getApiTopicId() {
		return mApiTopicId;
	}

	public Long getLastPageIndex() {
		return mLastPageIndex;
	}

	public Long getModuleId() {
		return mModuleId;
	}

	public Long getTopicId() {
		return mTopicId;
	}

	public void setApiForumId(String apiForumId) {
		mApiForumId = apiForumId;
	}

	public void setApiTopicId(String apiTopicId) {
		mApiTopicId = apiTopicId;
	}

	/**
	 * Widens the int to long, so index 7 is stored as 7L.
	 */
	public void setLastPageIndex(int lastPageIndex) {
		mLastPageIndex = (long) lastPageIndex;
	}

	/**
	 * A null moduleId throws NullPointerException on unboxing into the primitive field;
	 * getModuleId boxes it back and never returns null.
	 */
	public void setModuleId(Long moduleId) {
		mModuleId = moduleId;
	}

	public void setTopicId(Long topicId) {
		mTopicId = topicId;
	}

}
