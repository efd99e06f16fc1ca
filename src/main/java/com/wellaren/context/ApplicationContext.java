package com.wellaren.context;

import android.app.Application;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;

import com.wellaren.cache.CacheManager;
import com.wellaren.manager.AdManager;
import com.wellaren.manager.AnalyticsManager;
import com.wellaren.manager.ApiManager;
import com.wellaren.manager.AudioPlayerController;
import com.wellaren.manager.ContentManager;
import com.wellaren.manager.FileCache2;
import com.wellaren.manager.MetadataManager;
import com.wellaren.manager.ModuleManager;
import com.wellaren.manager.NetworkManager;
import com.wellaren.manager.StorageLocation;
import com.wellaren.manager.SyncCompletionTask;
import com.wellaren.manager.SyncManager;
import com.wellaren.manager.ThemeManager;
import com.wellaren.metadata.Metadata;
import com.wellaren.metadata.MetadataAppSync;

/**
 * The app's application object: it builds the managers every screen reads, loads the bundled
 * metadata and syncs it into the database.
 */
public class ApplicationContext extends Application {

	public Preferences preferences;
	/**
	 * Empty until AdManager replaces it with the bundled metadata, or a run hands in its own
	 * through metadataManager.
	 */
	public Metadata metadata = new Metadata();
	/**
	 * Ad and analytics settings fetched for this app, overriding the local ones; null while there
	 * are none.
	 */
	public MetadataAppSync remoteMetadata;
	/**
	 * Where banners go: 4 takes the full-banner unit id, any other value the banner id.
	 */
	public int adPlacement;
	public boolean isRtl;
	public AdManager adManager;
	public AnalyticsManager analyticsManager;
	public ThemeManager themeManager;
	public CacheManager cacheManager;
	public ContentManager dataManager;
	public ModuleManager moduleManager;
	public MetadataManager metadataManager;
	public NetworkManager networkManager;
	public FileCache2 fileManager;
	public SyncManager syncManager;
	public AudioPlayerController player;
	public ApiManager forumManager;

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = new Preferences(this);
		isRtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
		// AdManager loads the metadata that the managers after it read.
		adManager = new AdManager(this);
		analyticsManager = new AnalyticsManager(this);
		themeManager = new ThemeManager(this);
		cacheManager = new CacheManager();
		dataManager = new ContentManager(this);
		moduleManager = new ModuleManager(this);
		metadataManager = new MetadataManager(this);
		networkManager = new NetworkManager(this);
		fileManager = new FileCache2(this);
		// The same setting FileDownloadTask reads: external storage unless the user turned it off.
		fileManager.setStorageType(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("SETTINGS_MESSAGE_SDCARDFORSTORAGEV3", true)
				? StorageLocation.LOCATION_EXTERNAL : StorageLocation.LOCATION_INTERNAL);
		syncManager = new SyncManager(this);
		player = new AudioPlayerController(this);
		forumManager = new ApiManager(this);
		dataManager.syncMetadata();
		new SyncCompletionTask(syncManager, null, true).execute();
	}

	/**
	 * Sync tasks queued or running.
	 */
	public int getRunningTaskCount() {
		return syncManager.getRunningTaskCount();
	}

	/**
	 * Called where a bitmap did not fit in memory: asks for a collection before the caller goes on
	 * without it.
	 */
	public static void handleOutOfMemory() {
		System.gc();
	}

	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
