package com.wellaren.manager;

import android.util.Log;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.DatabaseHelper;
import com.wellaren.data.Module;
import com.wellaren.datetime.ErrorLogger;
import com.wellaren.metadata.MetadataModule;

import java.util.List;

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
