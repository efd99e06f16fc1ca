package com.wellaren.manager;

import android.util.Log;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.DatabaseHelper;
import com.wellaren.data.Feed;
import com.wellaren.data.FeedItem;
import com.wellaren.data.FileCache;
import com.wellaren.data.Module;
import com.wellaren.datetime.ErrorLogger;
import com.wellaren.metadata.MetadataModule;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.SelectArg;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Keeps the database's modules, feeds, webs and forums in line with the metadata.
 */
public final class ContentManager {
	public final ApplicationContext context;
	public final DatabaseHelper databaseHelper;
	private int removedFeedCount;

	public ContentManager(ApplicationContext context) {
		this.context = context;
		this.databaseHelper = new DatabaseHelper(context);
	}

	/**
	 * Syncs the metadata into the database, then purges the rows left stale. A failure stops the
	 * steps after it and is logged.
	 */
	public void syncMetadata() {
		removedFeedCount = 0;
		try {
			new SyncMetadataTask(this).call();
			new PurgeStaleDataTask(this).call();
			Log.i("ContentManager", "Metadata synced, " + removedFeedCount + " feed(s) removed");
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	/**
	 * Purges the rows left stale (orphans, and the data of modules not added) before a sync.
	 */
	public void prepareForSync() throws SQLException {
		new PurgeStaleDataTask(this).call();
	}

	/**
	 * Stores a parsed feed on its stored row (type, title and HTTP validators) with those of its
	 * items that are new to it, each with a FileCache row for its image, then marks the items past
	 * the feed's ArticleNumberLimit (0: none) deleted, oldest first. False when nothing was saved.
	 */
	synchronized boolean saveFeed(final Feed parsed) {
		try {
			return TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {
					Dao<Feed, Long> feedDao = databaseHelper.getFeedDao();
					Dao<FeedItem, Long> itemDao = databaseHelper.getFeedItemDao();
					Feed stored = feedDao.queryForId(parsed.getFeedId());
					if (stored == null) {
						return false;
					}
					stored.setFeedType(parsed.getFeedType());
					stored.setTitle(parsed.getTitle());
					stored.setHTTPETag(parsed.getHTTPETag());
					stored.setHTTPLastModified(parsed.getHTTPLastModified());
					stored.setStreamHash(parsed.getStreamHash());
					feedDao.update(stored);
					for (FeedItem item : parsed.getFeedItems()) {
						if (item.getGuid() == null || itemDao.queryBuilder().where().eq("FeedId", stored.getFeedId()).and()
								.eq("Guid", new SelectArg(item.getGuid())).countOf() > 0) {
							continue;
						}
						item.setFeedId(stored.getFeedId());
						item.setCacheGuid(UUID.randomUUID().toString());
						itemDao.create(item);
						if (item.getImageLink() != null) {
							FileCache file = new FileCache();
							file.setCacheGuid(item.getCacheGuid());
							file.setFileLink(item.getImageLink());
							file.setFileCacheName(DownloadHelper.md5(item.getImageLink().getBytes(StandardCharsets.UTF_8)));
							file.setFileType(FileCache.FileTypeEnum.Thumbnail);
							databaseHelper.getFileCacheDao().create(file);
						}
					}
					if (stored.getArticleNumberLimit() > 0) {
						List<FeedItem> kept = itemDao.queryBuilder().orderBy("PubDate", false).orderBy("FeedItemId", false)
								.where().eq("FeedId", stored.getFeedId()).and().eq("IsDeleted", false).query();
						for (FeedItem item : kept.subList(Math.min(stored.getArticleNumberLimit(), kept.size()), kept.size())) {
							item.setIsDeleted(true);
							itemDao.update(item);
						}
					}
					return true;
				}
			});
		} catch (SQLException ex) {
			ErrorLogger.log(ex);
			return false;
		}
	}

	/**
	 * Recounts the feed's items that are not deleted, and those of them not read yet.
	 */
	synchronized void updateFeedCounts(Feed feed) throws SQLException {
		Dao<FeedItem, Long> itemDao = databaseHelper.getFeedItemDao();
		Feed stored = databaseHelper.getFeedDao().queryForId(feed.getFeedId());
		stored.setTotalCount((int) itemDao.queryBuilder().where().eq("FeedId", feed.getFeedId()).and().eq("IsDeleted", false).countOf());
		stored.setUnreadCount((int) itemDao.queryBuilder().where().eq("FeedId", feed.getFeedId()).and().eq("IsDeleted", false)
				.and().eq("IsRead", false).countOf());
		databaseHelper.getFeedDao().update(stored);
	}

	void updateFileCache(FileCache fileCache) throws SQLException {
		databaseHelper.getFileCacheDao().update(fileCache);
	}

	/**
	 * The stored id of the module that the metadata module with this Id stands for (the two share
	 * a Guid), or null when there is none.
	 */
	Long getModuleId(List<Module> modules, int metadataModuleId) {
		for (MetadataModule metadataModule : context.metadata.MetadataModules) {
			if (metadataModule.Id == metadataModuleId) {
				for (Module module : modules) {
					if (module.getGuid().equals(metadataModule.Guid)) {
						return module.getModuleId();
					}
				}
			}
		}
		return null;
	}

	void onFeedRemoved() {
		removedFeedCount++;
	}
}
