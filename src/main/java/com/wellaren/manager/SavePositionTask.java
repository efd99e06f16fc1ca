package com.wellaren.manager;

import com.wellaren.datetime.ErrorLogger;
import com.wellaren.task.BackgroundTask;
import com.j256.ormlite.stmt.UpdateBuilder;

/**
 * Stores the position on the row of the item playing when the task was made, even if another
 * item is open by the time it runs.
 */
final class SavePositionTask extends BackgroundTask {
	final AudioPlayerController player;
	private final int position;
	private final Long feedItemId;

	SavePositionTask(AudioPlayerController player, int position) {
		this.player = player;
		this.position = position;
		this.feedItemId = player.enclosure.getFeedItemId();
	}

	@Override
	protected final Object doInBackground() {
		try {
			UpdateBuilder<com.wellaren.data.FeedItem, Long> update = player.context.dataManager.databaseHelper.getFeedItemDao().updateBuilder();
			update.updateColumnValue("EnclosureCurrentPosition", position).where().eq("FeedItemId", feedItemId);
			update.update();
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		return null;
	}
}
