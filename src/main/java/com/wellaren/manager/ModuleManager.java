package com.wellaren.manager;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.datetime.ErrorLogger;

/**
 * Looks up the stored modules.
 */
public final class ModuleManager {
	private final ApplicationContext context;

	public ModuleManager(ApplicationContext context) {
		this.context = context;
	}

	/**
	 * Returns null when no module has the id or the database fails.
	 */
	public Module getModule(long moduleId) {
		try {
			return context.dataManager.databaseHelper.getModuleDao().queryForId(moduleId);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
			return null;
		}
	}
}
