package com.wellaren.manager;

import com.wellaren.context.ApplicationContext;
import com.wellaren.metadata.Metadata;

/**
 * Holds the app on the metadata it runs on.
 */
public final class MetadataManager {
	public final ApplicationContext applicationContext;

	public MetadataManager(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	/**
	 * Puts the app on new metadata: checked for its package and subscription, its theme and
	 * trackers, and the database synced to it, as at the start.
	 */
	public void setMetadata(Metadata metadata) {
		applicationContext.metadata = metadata;
		applicationContext.adManager.checkMetadata();
		applicationContext.themeManager.loadTheme();
		applicationContext.analyticsManager.initTrackers();
		applicationContext.dataManager.syncMetadata();
	}
}
