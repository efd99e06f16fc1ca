package com.wellaren.manager;

import com.wellaren.datetime.ErrorLogger;
import com.wellaren.task.BackgroundTask;
import com.j256.ormlite.stmt.UpdateBuilder;

/**
 * Stores the playing item's position on its row.
 */
final class SavePositionTask extends BackgroundTask {
	final AudioPlayerController player;
	private final int position;

	SavePositionTask(AudioPlayerController player, int position) {
		this.player = player;
		this.position = position;
	}

	@Override
	protected final Object doInBackground() {
		try {
			UpdateBuilder<com.wellaren.data.FeedItem, Long> update = player.context.dataManager.databaseHelper.getFeedItemDao().updateBuilder();
			update.updateColumnValue("EnclosureCurrentPosition", position).where().eq("FeedItemId", player.enclosure.getFeedItemId());
			update.update();
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		return null;
	}
}
