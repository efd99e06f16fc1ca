/*
 * ORMLite entity for the Forum table. Each row belongs to a module through ModuleId and holds the
 * forum server link plus display flags. ApiManager finds a module's forum by querying this table
 * on the ModuleId column and sends every request to the Link of the first row it gets.
 */
package com.wellaren.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored forum of a module; Link is the forum server the module talks to.
 */
@DatabaseTable(tableName = "Forum")
public class Forum {

	@DatabaseField(columnName = "ForumId", generatedId = true, useGetSet = false)
	private Long mForumId;

	/**
	 * The column name ModuleId is what ApiManager passes to queryForEq, so renaming the column
	 * breaks every forum call.
	 */
	@DatabaseField(columnName = "ModuleId", useGetSet = false)
	private Long mModuleId;

	@DatabaseField(columnName = "Guid", useGetSet = false)
	private String mGuid;

	/**
	 * ApiManager builds each request URL as this link plus "/" plus the action, for example link +
	 * "/topics".
	 */
	@DatabaseField(columnName = "Link", useGetSet = false)
	private String mLink;

	/**
	 * Primitive booleans default to false, so a new row has every flag off until it is set.
	 */
	@DatabaseField(columnName = "IsOpenLinkExtBrowser", useGetSet = false)
	private boolean mIsOpenLinkExtBrowser;

	@DatabaseField(columnName = "IsTextRTL", useGetSet = false)
	private boolean mIsTextRTL;

	@DatabaseField(columnName = "IsViewImageOnTouch", useGetSet = false)
	private boolean mIsViewImageOnTouch;

	@DatabaseField(columnName = "IsCreatedByUser", useGetSet = false)
	private boolean mIsCreatedByUser;

	public Long getForumId() {
		return mForumId;
	}

	public void setForumId(Long forumId) {
		mForumId = forumId;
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

	public String getLink() {
		return mLink;
	}

	public void setLink(String link) {
		mLink = link;
	}

	public boolean getIsOpenLinkExtBrowser() {
		return mIsOpenLinkExtBrowser;
	}

	public void setIsOpenLinkExtBrowser(boolean isOpenLinkExtBrowser) {
		mIsOpenLinkExtBrowser = isOpenLinkExtBrowser;
	}

	public boolean getIsTextRTL() {
		return mIsTextRTL;
	}

	public void setIsTextRTL(boolean isTextRTL) {
		mIsTextRTL = isTextRTL;
	}

	public boolean getIsViewImageOnTouch() {
		return mIsViewImageOnTouch;
	}

	public void setIsViewImageOnTouch(boolean isViewImageOnTouch) {
		mIsViewImageOnTouch = isViewImageOnTouch;
	}

	public boolean getIsCreatedByUser() {
		return mIsCreatedByUser;
	}

	public void setIsCreatedByUser(boolean isCreatedByUser) {
		mIsCreatedByUser = isCreatedByUser;
	}
}
