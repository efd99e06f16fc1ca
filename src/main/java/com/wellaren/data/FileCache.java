/*
 * ORMLite entity for the FileCache table, one row per file to download, tied to a feed or its
 * items by CacheGuid. A row carries the file's link and cached name, whether it is a thumbnail or
 * an image, and how its download is going. Sync code reads and writes the row through the getters
 * and setters.
 */
package com.wellaren.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A file the sync downloads into the file cache for a feed or its items (same CacheGuid).
 */
@DatabaseTable(tableName = "FileCache")
public class FileCache {

	/**
	 * ORMLite stores an enum by its constant's name by default, so renaming a constant leaves
	 * existing rows unreadable.
	 */
	public enum DownloadStatusEnum {
		Pending, Success, Failed, Ignore
	}

	public enum FileTypeEnum {
		Thumbnail, Image
	}

	/**
	 * The database assigns this id on insert. With useGetSet false, ORMLite reads and writes the
	 * field directly rather than through the accessors.
	 */
	@DatabaseField(columnName = "FileCacheId", generatedId = true, useGetSet = false)
	private Long mFileCacheId;

	@DatabaseField(columnName = "CacheGuid", useGetSet = false)
	private String mCacheGuid;

	@DatabaseField(columnName = "FileCacheName", useGetSet = false)
	private String mFileCacheName;

	@DatabaseField(columnName = "FileLink", useGetSet = false)
	private String mFileLink;

	@DatabaseField(columnName = "FileType", useGetSet = false)
	private FileTypeEnum mFileType;

	/**
	 * A new row starts Pending with no attempts, so nothing has to set these before the first
	 * insert.
	 */
	@DatabaseField(columnName = "DownloadStatus", useGetSet = false)
	private DownloadStatusEnum mDownloadStatus = DownloadStatusEnum.Pending;

	@DatabaseField(columnName = "DownloadAttempt", useGetSet = false)
	private Integer mDownloadAttempt = 0;

	public Long getFileCacheId() {
		return mFileCacheId;
	}

	public void setFileCacheId(Long fileCacheId) {
		mFileCacheId = fileCacheId;
	}

	public String getCacheGuid() {
		return mCacheGuid;
	}

	public void setCacheGuid(String cacheGuid) {
		mCacheGuid = cacheGuid;
	}

	public String getFileCacheName() {
		return mFileCacheName;
	}

	public void setFileCacheName(String fileCacheName) {
		mFileCacheName = fileCacheName;
	}

	public String getFileLink() {
		return mFileLink;
	}

	public void setFileLink(String fileLink) {
		mFileLink = fileLink;
	}

	public FileTypeEnum getFileType() {
		return mFileType;
	}

	public void setFileType(FileTypeEnum fileType) {
		mFileType = fileType;
	}

	public DownloadStatusEnum getDownloadStatus() {
		return mDownloadStatus;
	}

	public void setDownloadStatus(DownloadStatusEnum downloadStatus) {
		mDownloadStatus = downloadStatus;
	}

	public Integer getDownloadAttempt() {
		return mDownloadAttempt;
	}

	public void setDownloadAttempt(Integer downloadAttempt) {
		mDownloadAttempt = downloadAttempt;
	}
}
