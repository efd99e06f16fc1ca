/*
 * Deletes user-created modules that are no longer added, then removes rows orphaned by missing
 * modules or feeds, strips items and fetch state from feeds of modules that are not added, and
 * drops file-cache rows that no non-deleted feed item or feed references. Each step is raw SQL run
 * through the module DAO, one after another, and call returns null.
 */
package com.wellaren.manager;

import com.wellaren.data.Module;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * {@link Callable} task that purges stale data.
 */
final class PurgeStaleDataTask implements Callable<Object> {
    final ContentManager manager;

    PurgeStaleDataTask(final ContentManager managerValue) {
        this.manager = managerValue;
    }

    @Override
    public final Object call() throws SQLException {
        final Dao<Module, Long> moduleDao;
        moduleDao = this.manager.databaseHelper.getModuleDao();

        //delete user deleted modules
        moduleDao.executeRaw("DELETE FROM Module WHERE IsCreatedByUser = 1 AND IsAdded = 0");

        // delete orphaned sub entities and clear data of modules that are not added
        moduleDao.executeRaw("DELETE FROM Feed WHERE ModuleId not in (SELECT ModuleId FROM Module)");
        // Runs after the Feed orphan delete, so items of feeds removed by that statement are
        // caught too.
        moduleDao.executeRaw("DELETE FROM FeedItem WHERE FeedId not in (SELECT FeedId FROM Feed)");
        // The feed rows of modules with IsAdded = 0 are kept; only their items go, and the next
        // statement resets the feeds' fetch state.
        moduleDao.executeRaw("DELETE FROM FeedItem WHERE FeedId in (SELECT FeedId FROM Feed WHERE ModuleId in (SELECT ModuleId FROM Module WHERE IsAdded = 0))");
        // Clears the stored stream hash, HTTP validators and counts so these feeds hold no
        // leftover fetch state.
        moduleDao.executeRaw("UPDATE Feed Set StreamHash = NULL, HTTPLastModified = NULL, HTTPETag = NULL, TotalCount = 0, UnreadCount = 0 WHERE ModuleId in (SELECT ModuleId FROM Module WHERE IsAdded = 0)");
        // These orphan deletes depend on the Module delete above, so they also remove rows of
        // modules deleted there.
        moduleDao.executeRaw("DELETE FROM Forum WHERE ModuleId not in (SELECT ModuleId FROM Module)");
        moduleDao.executeRaw("DELETE FROM ForumTopic WHERE ModuleId not in (SELECT ModuleId FROM Module)");
        moduleDao.executeRaw("DELETE FROM Web WHERE ModuleId not in (SELECT ModuleId FROM Module)");
        moduleDao.executeRaw("DELETE FROM Widget WHERE ModuleId not in (SELECT ModuleId FROM Module)");

        //delete cache records that are not needed
        moduleDao.executeRaw("DELETE FROM FileCache WHERE CacheGuid NOT IN (SELECT CacheGuid FROM FeedItem WHERE IsDeleted = 0 AND CacheGuid IS NOT NULL UNION ALL SELECT CacheGuid FROM Feed WHERE CacheGuid IS NOT NULL)");

        return null;
    }
}
