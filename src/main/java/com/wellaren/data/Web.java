/*
 * ORMLite entity for the Web table: a web page of a module, linked through ModuleId, with a type
 * and its data stored as text.
 */
package com.wellaren.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored web page of a module.
 */
@DatabaseTable(tableName = "Web")
public class Web {

	/**
	 * The database generates this id on insert, and the field is accessed directly because
	 * useGetSet is false.
	 */
	@DatabaseField(columnName = "WebId", generatedId = true, useGetSet = false)
	private Long mWebId;

	/**
	 * This holds Module's generated id, the same value Forum rows use.
	 */
	@DatabaseField(columnName = "ModuleId", useGetSet = false)
	private Long mModuleId;

	@DatabaseField(columnName = "Guid", useGetSet = false)
	private String mGuid;

	@DatabaseField(columnName = "Type", useGetSet = false)
	private String mType;

	@DatabaseField(columnName = "Data", useGetSet = false)
	private String mData;

	@DatabaseField(columnName = "IsCreatedByUser", useGetSet = false)
	private boolean mIsCreatedByUser;

	public Long getWebId() {
		return mWebId;
	}

	public void setWebId(Long webId) {
		mWebId = webId;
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

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		mType = type;
	}

	public String getData() {
		return mData;
	}

	public void setData(String data) {
		mData = data;
	}

	public boolean getIsCreatedByUser() {
		return mIsCreatedByUser;
	}

	public void setIsCreatedByUser(boolean isCreatedByUser) {
		mIsCreatedByUser = isCreatedByUser;
	}
}
