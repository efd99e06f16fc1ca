/*
 * Opens the app's SQLite database through ORMLite. onCreate creates a table for each entity class
 * in TABLES. onUpgrade runs that same creation again, so raising the version only adds missing
 * tables and leaves existing ones and their columns as they were. The getters return ORMLite DAOs
 * keyed by Long ids.
 */
package com.wellaren.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's ORMLite database: one table per entity, named as the sync's SQL names them.
 */
public final class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "wellaren.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * A new entity has to be listed here to get a table; a new column on an existing entity is not
	 * added on upgrade, since createTableIfNotExists skips tables that already exist.
	 */
	private static final Class<?>[] TABLES = { Module.class, Feed.class, FeedItem.class, Forum.class,
			ForumTopic.class, Web.class, Widget.class, FileCache.class };

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES) {
				TableUtils.createTableIfNotExists(connectionSource, table);
			}
		} catch (SQLException ex) {
			// Rethrown unchecked because the overridden method cannot declare SQLException, so
			// opening the database fails.
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		onCreate(database, connectionSource);
	}

	public Dao<Module, Long> getModuleDao() throws SQLException {
		return getDao(Module.class);
	}

	public Dao<Feed, Long> getFeedDao() throws SQLException {
		return getDao(Feed.class);
	}

	public Dao<FeedItem, Long> getFeedItemDao() throws SQLException {
		return getDao(FeedItem.class);
	}

	public Dao<Forum, Long> getForumDao() throws SQLException {
		return getDao(Forum.class);
	}

	public Dao<Web, Long> getWebDao() throws SQLException {
		return getDao(Web.class);
	}

	public Dao<FileCache, Long> getFileCacheDao() throws SQLException {
		return getDao(FileCache.class);
	}
}
