/*
 * Runs a background sync. Since waitForSync and syncFeeds stay true, it sets stopRequested and
 * polls each second until no tasks run. It then clears the flag, prepares the data manager and
 * syncs the module. Failures are logged.
 */
package com.wellaren.manager;

import com.wellaren.datetime.ErrorLogger;
import com.wellaren.task.BackgroundTask;

public final class SyncCompletionTask extends BackgroundTask
{
	final SyncManager manager;
	private Long moduleId = null;
	private boolean syncFeeds = true;
	private boolean waitForSync = true;
	private boolean fullSync = true;
	
	public SyncCompletionTask(SyncManager syncManager, Long moduleId, boolean fullSync)
	{
		this.manager = syncManager;
		this.moduleId = moduleId;
		this.fullSync = fullSync;
	}
	
	private Void syncAndReload() {
		try
		{
			if (this.waitForSync)
			{
				// Stop running tasks and wait until they have finished
				this.manager.stopRequested = true;
				while (manager.context.getRunningTaskCount() > 0)
				{
					try
					{
						Thread.sleep(1000L);
					}
					catch (InterruptedException e)
					{
						ErrorLogger.log(e);

					} catch (OutOfMemoryError e)
					{
						ErrorLogger.log(e);
					}
				}
				// The flag is cleared before sync so the new tasks are not skipped by their stop
				// checks.
				this.manager.stopRequested = false;
			}
			if (this.syncFeeds) {
				this.manager.context.dataManager.prepareForSync();
			}
			this.manager.sync(this.moduleId, this.fullSync);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}

		return null;
	}
	@Override
	protected final Object doInBackground() {
		return syncAndReload();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
	}
	

}
