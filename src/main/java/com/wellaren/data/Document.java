/*
 * Maps a stored record of five text columns (key, value, last-updated time, hash code and ttl) to
 * an object through ORMLite annotations, with a plain getter and setter per column. The public
 * constants hold the column names the annotations use, so queries elsewhere can name columns
 * without repeating the literals.
 */
package com.wellaren.data;

import com.j256.ormlite.field.DatabaseField;

public class Document {
	private static final long serialVersionUID = 1L;
    public static final String COLUMN_DOCUMENT_KEY = "key";
    public static final String COLUMN_DOCUMENT_VALUE = "value";
    public static final String COLUMN_DOCUMENT_LAST_UPDATED = "lastupdated";
    public static final String COLUMN_DOCUMENT_HASH_CODE = "hashcode";
    public static final String COLUMN_DOCUMENT_TTL = "ttl";
    
	/**
	 * useGetSet = false lets ORMLite read and write the fields directly, bypassing the setters.
	 * generatedId = false leaves the key for the caller to set.
	 */
	@DatabaseField(columnName = COLUMN_DOCUMENT_KEY, generatedId = false, useGetSet = false)
	private String mKey;

	@DatabaseField(columnName = COLUMN_DOCUMENT_VALUE, generatedId = false, useGetSet = false)
	private String mValue;
	
	@DatabaseField(columnName = COLUMN_DOCUMENT_LAST_UPDATED, generatedId = false, useGetSet = false)
	private String mLastUpdated;

	@DatabaseField(columnName = COLUMN_DOCUMENT_HASH_CODE, generatedId = false, useGetSet = false)
	private String mHashCode;
	
	@DatabaseField(columnName = COLUMN_DOCUMENT_TTL, generatedId = false, useGetSet = false)
	private String mTtl;
	
	public String getHashCode() {
		return mHashCode;
	}

	public String getKey() {
		return mKey;
	}

	public String getLastUpdated() {
		return mLastUpdated;
	}

	public String getTtl() {
		return mTtl;
	}

	public String getValue() {
		return mValue;
	}

	public void setHashCode(String hashCode) {
		mHashCode = hashCode;
	}

	public void setKey(String key) {
		this.mKey = key;
	}

	public void setLastUpdated(String lastUpdated) {
		mLastUpdated = lastUpdated;
	}

	public void setTtl(String ttl) {
		mTtl = ttl;
	}

	public void setValue(String value) {
		this.mValue = value;
	}
	
}
