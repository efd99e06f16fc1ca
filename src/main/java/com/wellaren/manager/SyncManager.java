package com.wellaren.manager;

import android.util.Log;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Feed;
import com.wellaren.data.FileCache;
import com.wellaren.data.Module;
import com.wellaren.datetime.ErrorLogger;
import com.wellaren.model.AppEvent;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

/**
 * Syncs the feeds of the added modules on a small pool of sync threads, then downloads the files
 * their items wait for.
 */
public final class SyncManager {
	final ApplicationContext context;
	/**
	 * Set to make queued sync tasks return at once; SyncCompletionTask sets it and waits for the
	 * running tasks before a new sync.
	 */
	volatile boolean stopRequested;
	volatile int failedFeedCount;
	final AtomicInteger completedTaskCount = new AtomicInteger();
	private final ThreadPoolExecutor pool;

	public SyncManager(ApplicationContext context) {
		this.context = context;
		pool = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new SyncThreadFactory());
	}

	/**
	 * Tasks queued or running on the sync threads.
	 */
	public int getRunningTaskCount() {
		return pool.getActiveCount() + pool.getQueue().size();
	}

	/**
	 * Fetches every feed of the module (of every module when moduleId is null) whose module is
	 * added, and, for a full sync, then downloads each pending file. Returns when all are done.
	 */
	public void sync(Long moduleId, boolean fullSync) throws Exception {
		failedFeedCount = 0;
		completedTaskCount.set(0);
		List<Future<?>> tasks = new ArrayList<Future<?>>();
		QueryBuilder<Module, Long> addedModules = context.dataManager.databaseHelper.getModuleDao().queryBuilder();
		addedModules.selectColumns("ModuleId").where().eq("IsAdded", true);
		Where<Feed, Long> feeds = context.dataManager.databaseHelper.getFeedDao().queryBuilder().where().in("ModuleId", addedModules);
		if (moduleId != null) {
			feeds.and().eq("ModuleId", moduleId);
		}
		for (Feed feed : feeds.query()) {
			tasks.add(pool.submit(new FeedFetchTask(this, context, feed)));
		}
		await(tasks);
		if (fullSync) {
			for (FileCache fileCache : context.dataManager.databaseHelper.getFileCacheDao().queryForEq("DownloadStatus",
					FileCache.DownloadStatusEnum.Pending)) {
				tasks.add(pool.submit(new FileDownloadTask(this, context, fileCache)));
			}
			await(tasks);
		}
		Log.i("SyncManager", "Sync done: " + completedTaskCount.get() + " task(s), " + failedFeedCount + " feed(s) failed");
	}

	private static void await(List<Future<?>> tasks) throws Exception {
		for (Future<?> task : tasks) {
			task.get();
		}
		tasks.clear();
	}

	static boolean saveFeed(SyncManager manager, Feed parsedFeed) {
		return manager.context.dataManager.saveFeed(parsedFeed);
	}

	static void afterFeedSaved(SyncManager manager, Feed parsedFeed) {
		try {
			manager.context.dataManager.updateFeedCounts(parsedFeed);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	static void onFeedSynced(SyncManager manager, Long moduleId) {
		EventBus.getDefault().post(new AppEvent(1, moduleId));
	}

	static void refreshThumbnails() {
		EventBus.getDefault().post(new AppEvent(2, 0));
	}
}
