/*
 * ORMLite entity for the Module table, one row per screen of the app, matched to the metadata by
 * Guid. It holds the screen's type, name, group, order, icon and layout, plus state and flag
 * fields. Forum and Web rows point at a module through its generated ModuleId. ApiManager also
 * keys a module's stored forum credentials by that id, as "FORUM_" + id.
 */
package com.wellaren.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored module: one screen of the app, synced from the metadata by Guid.
 */
@DatabaseTable(tableName = "Module")
public class Module {

	/**
	 * The database generates this id. Other tables store it as ModuleId, and forum credentials are
	 * saved under a key built from it, so a row that gets a new id loses both links.
	 */
	@DatabaseField(columnName = "ModuleId", generatedId = true, useGetSet = false)
	private Long mModuleId;

	/**
	 * Sync matches metadata to stored modules by this value, not by ModuleId.
	 */
	@DatabaseField(columnName = "Guid", useGetSet = false)
	private String mGuid;

	@DatabaseField(columnName = "Type", useGetSet = false)
	private String mType;

	@DatabaseField(columnName = "Name", useGetSet = false)
	private String mName;

	@DatabaseField(columnName = "GroupName", useGetSet = false)
	private String mGroupName;

	/**
	 * The primitive int and boolean fields default to 0 and false on a new, unset row.
	 */
	@DatabaseField(columnName = "SortOrder", useGetSet = false)
	private int mSortOrder;

	@DatabaseField(columnName = "Icon", useGetSet = false)
	private String mIcon;

	@DatabaseField(columnName = "Layout", useGetSet = false)
	private String mLayout;

	/**
	 * Only the raw int is kept here; nothing in this class gives meaning to particular values.
	 */
	@DatabaseField(columnName = "State", useGetSet = false)
	private int mState;

	@DatabaseField(columnName = "IsExplorable", useGetSet = false)
	private boolean mIsExplorable;

	@DatabaseField(columnName = "IsAdded", useGetSet = false)
	private boolean mIsAdded;

	@DatabaseField(columnName = "IsCheckable", useGetSet = false)
	private boolean mIsCheckable;

	@DatabaseField(columnName = "IsIconFilter", useGetSet = false)
	private boolean mIsIconFilter;

	@DatabaseField(columnName = "IsCreatedByUser", useGetSet = false)
	private boolean mIsCreatedByUser;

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

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		mType = type;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getGroupName() {
		return mGroupName;
	}

	public void setGroupName(String groupName) {
		mGroupName = groupName;
	}

	public int getSortOrder() {
		return mSortOrder;
	}

	public void setSortOrder(int sortOrder) {
		mSortOrder = sortOrder;
	}

	public String getIcon() {
		return mIcon;
	}

	public void setIcon(String icon) {
		mIcon = icon;
	}

	public String getLayout() {
		return mLayout;
	}

	public void setLayout(String layout) {
		mLayout = layout;
	}

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		mState = state;
	}

	public boolean getIsExplorable() {
		return mIsExplorable;
	}

	public void setIsExplorable(boolean isExplorable) {
		mIsExplorable = isExplorable;
	}

	public boolean getIsAdded() {
		return mIsAdded;
	}

	public void setIsAdded(boolean isAdded) {
		mIsAdded = isAdded;
	}

	public boolean getIsCheckable() {
		return mIsCheckable;
	}

	public void setIsCheckable(boolean isCheckable) {
		mIsCheckable = isCheckable;
	}

	public boolean getIsIconFilter() {
		return mIsIconFilter;
	}

	public void setIsIconFilter(boolean isIconFilter) {
		mIsIconFilter = isIconFilter;
	}

	public boolean getIsCreatedByUser() {
		return mIsCreatedByUser;
	}

	public void setIsCreatedByUser(boolean isCreatedByUser) {
		mIsCreatedByUser = isCreatedByUser;
	}
}
