/*
 * Drives the application's single audio player controller through the player screen, with
 * Robolectric's media player shadow supplying a duration and a preparation delay per URL. setUp
 * registers two 10-minute sources, one that prepares at once and one that takes 90 s. It then
 * stores app metadata, saves an item whose stored position is 60 s and opens the player on it,
 * which starts playback. Because the controller is shared, state carries across screens opened in
 * one test. Positions written back to the database are read through storedPosition(), which idles
 * the main looper while polling.
 */
package com.wellaren.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.SeekBar;

import com.wellaren.R;
import com.wellaren.TestMetadata;
import com.wellaren.activity.PlayerActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.FeedItem;
import com.wellaren.task.TaskStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
	private static final String URL = "http://127.0.0.1/episode.mp3";
	private static final String SLOW_URL = "http://127.0.0.1/slow.mp3";
	private ApplicationContext app;
	private AudioPlayerController player;
	private FeedItem item;
	private PlayerActivity activity;

	@Before
	public void setUp() throws Exception {
		app = (ApplicationContext) RuntimeEnvironment.getApplication();
		player = app.player;
		// MediaInfo takes the duration and the preparation delay in milliseconds, so 600000 ms is
		// ten minutes.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(600000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SLOW_URL), new ShadowMediaPlayer.MediaInfo(600000, 90000));
		app.metadataManager.setMetadata(TestMetadata.build("http://127.0.0.1:1/forum", "http://127.0.0.1:1/rss.xml"));
		item = item(URL);
		activity = open(item);
	}

	private FeedItem item(String link) throws Exception {
		FeedItem item = new FeedItem();
		item.setFeedId(app.dataManager.databaseHelper.getFeedDao().queryForAll().get(0).getFeedId());
		item.setTitle("Episode");
		item.setEnclosureLink(link);
		// 60000 is also the value storedPosition() waits to see change.
		item.setEnclosureCurrentPosition(60000);
		app.dataManager.databaseHelper.getFeedItemDao().create(item);
		return item;
	}

	private PlayerActivity open(FeedItem item) {
		PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class,
				new Intent(app, PlayerActivity.class).putExtra("ARG_FEED_ITEM_ID", item.getFeedItemId())).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private int storedPosition() throws Exception {
		return storedPosition(item);
	}

	/**
	 * Returns the first stored value other than 60000, or 60000 after about 100 tries. An
	 * unchanged position and a save that never arrived therefore look the same.
	 */
	private int storedPosition(FeedItem item) throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			int position = app.dataManager.databaseHelper.getFeedItemDao().queryForId(item.getFeedItemId()).getEnclosureCurrentPosition();
			if (position != 60000) {
				return position;
			}
			Thread.sleep(10);
		}
		return 60000;
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	@Test
	public void playsFromSavedPositionSeeksAndStoresTheEndOnCompletion() throws Exception {
		assertTrue(player.isPlaying());
		// Playback resumes at the stored 60 s, and a notification is posted.
		assertEquals(60000, player.mediaPlayer.getCurrentPosition());
		assertEquals(1, notifications());
		click(R.id.media_forward);
		// Forward adds 30 s, going from 60 to 90 s. Two rewinds take 30 s each, down to 30 s.
		assertEquals(90000, player.mediaPlayer.getCurrentPosition());
		click(R.id.media_rewind);
		click(R.id.media_rewind);
		assertEquals(30000, player.mediaPlayer.getCurrentPosition());

		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.media_time_progress);
		// A progress of 700000 is past the 600000 duration, so it is clamped to one millisecond
		// before the end.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 700000, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(599999, player.mediaPlayer.getCurrentPosition());
		// Two seconds later the source has finished: playback stops, the end position is saved and
		// the notification is removed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(player.isPlaying());
		assertEquals(599999, storedPosition());
		assertEquals(0, notifications());
	}

	@Test
	public void errorStopsClearsTheNotificationAndShowsTheMessage() throws Exception {
		// A media error stops playback, removes the notification and shows the standard error
		// toast, leaving the stored position unchanged.
		shadowOf(player.mediaPlayer).invokeErrorListener(1, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(player.isPlaying());
		assertEquals(0, notifications());
		assertEquals(app.getString(R.string.standard_error_message), ShadowToast.getTextOfLatestToast());
		assertEquals(60000, storedPosition());
	}

	@Test
	public void focusLossPausesUntilGainButNotAfterAUserPauseAndStopCloseFinish() {
		AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
				.getLastAudioFocusRequest().listener;
		// A transient loss pauses and a regain resumes, but only when the pause came from focus.
		// After the user's own pause, regaining focus leaves playback paused.
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertFalse(player.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(player.isPlaying());
		player.pause();
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertFalse(player.isPlaying());

		// Stop finishes the screen, and opening it again plays the same item. Close finishes the
		// screen too and releases the media player, leaving the field null.
		activity.findViewById(R.id.media_stop).performClick();
		assertTrue(activity.isFinishing());
		PlayerActivity second = open(item);
		assertTrue(player.isPlaying());
		second.findViewById(R.id.media_close).performClick();
		assertTrue(second.isFinishing());
		assertFalse(player.isPlaying());
		assertEquals(null, player.mediaPlayer);
	}

	@Test
	public void movingToAnotherItemStoresThePositionOnTheItemLeft() throws Exception {
		click(R.id.media_forward);
		// a save made for this item that runs only once the next one is open
		SavePositionTask late = new SavePositionTask(player, 75000);
		// Opening another item saves the first item's 90 s position before switching.
		FeedItem next = item(URL);
		open(next);
		assertEquals(90000, storedPosition());
		// The late task still writes to the item it was made for, not to the item now open, which
		// keeps its 60 s.
		late.execute();
		TestMetadata.waitFor(() -> late.status == TaskStatus.FINISHED);
		assertEquals(75000, storedPosition());
		assertEquals(60000, storedPosition(next));
	}

	@Test
	public void stopOrTimeoutDuringPreparationPlaysNothingLater() throws Exception {
		// Closing the controller first means the slow source starts from a clean state.
		player.closeController();
		FeedItem slow = item(SLOW_URL);
		PlayerActivity stopped = open(slow);
		// Stop arrives during the 90 s preparation; even after 120 s have passed, nothing begins
		// playing.
		stopped.findViewById(R.id.media_stop).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		assertFalse(player.isPlaying());
		assertEquals(0, notifications());

		// Left alone, the same slow source likewise ends with nothing playing and no notification
		// after 120 s.
		open(slow);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		assertFalse(player.isPlaying());
		assertEquals(0, notifications());
	}
}
