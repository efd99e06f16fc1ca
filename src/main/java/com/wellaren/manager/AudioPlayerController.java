/*
 * Plays one feed item's enclosure at a time through a single MediaPlayer, which open replaces
 * after closeController has stopped and released the old one. Preparation is asynchronous: open
 * posts a timeout runnable and calls prepareAsync, and onPrepared cancels the timeout, seeks to
 * the stored position and calls play. The prepared flag gates play, isPlaying and the stop path.
 * canResume is set only by pause and cleared by play and stopPlayback. Pause and stop write the
 * reached position into the enclosure at once and to the database through SavePositionTask.
 */
package com.wellaren.manager;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaren.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.FeedItem;
import com.wellaren.datetime.DateTimeUtils;
import com.wellaren.datetime.ErrorLogger;
import com.wellaren.wrapper.AudioFocusChangeListener;

/**
 * Plays a feed item's enclosure on a MediaPlayer from its saved position, drives the player
 * screen's seek bar, time and buttons, keeps a notification while playing and holds the audio
 * focus.
 */
public final class AudioPlayerController implements MediaPlayer.OnPreparedListener {
	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "player";
	/** Preparing the source longer than this gives up. */
	private static final long PREPARE_TIMEOUT = 60000L;
	/**
	 * Static and reassigned by every constructor, so clearNotification can cancel without an
	 * instance; it stays null until the first controller is built, which clearNotification checks.
	 */
	private static NotificationManager notificationManager;

	final ApplicationContext context;
	Activity activity;
	MediaPlayer mediaPlayer;
	FeedItem enclosure;
	final Handler hideHandler = new Handler(Looper.getMainLooper());
	final Runnable hideRunnable = new ProgressHideRunnable(this);
	final Handler progressHandler = new Handler(Looper.getMainLooper());
	private final Runnable progressRunnable = new ProgressUpdateRunnable(this);
	private final AudioFocusChangeListener focusListener;
	private final AudioManager audioManager;
	/**
	 * Set only in onPrepared and cleared by stopPlayback and resetPlayer; while false, play does
	 * nothing and isPlaying returns false.
	 */
	private boolean prepared;
	/** True while playback is paused and can go on where it stopped. */
	public boolean canResume;
	/** The enclosure link being played. */
	public String currentSource;

	public AudioPlayerController(ApplicationContext context) {
		this.context = context;
		this.focusListener = new AudioFocusChangeListener(context);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Attaches the player screen and plays the feed item's enclosure from its saved position.
	 */
	public void open(Activity activity, long feedItemId) throws Exception {
		// Stops any earlier player, saves its position and releases it before this one replaces
		// it; on the first open mediaPlayer is null and nothing happens.
		closeController();
		this.activity = activity;
		enclosure = context.dataManager.databaseHelper.getFeedItemDao().queryForId(feedItemId);
		activity.findViewById(R.id.media_rewind).setOnClickListener(new RewindClickListener(this));
		activity.findViewById(R.id.media_forward).setOnClickListener(new ForwardClickListener(this));
		activity.findViewById(R.id.media_stop).setOnClickListener(new StopClickListener(this));
		activity.findViewById(R.id.media_close).setOnClickListener(new CloseClickListener(this));
		((SeekBar) activity.findViewById(R.id.media_time_progress)).setOnSeekBarChangeListener(new SeekBarProgressListener(this));

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
		mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
		mediaPlayer.setOnInfoListener(new PlayerInfoListener(this));
		mediaPlayer.setOnSeekCompleteListener(new PlayerSeekCompleteListener(this));
		mediaPlayer.setOnVideoSizeChangedListener(new PlayerVideoSizeListener(this));
		currentSource = enclosure.getEnclosureLink();
		mediaPlayer.setDataSource(currentSource);
		activity.findViewById(R.id.media_progress).setVisibility(View.VISIBLE);
		// Posted before prepareAsync so the timeout counts from the start of preparation;
		// onPrepared and stopPlayback remove it.
		hideHandler.postDelayed(hideRunnable, PREPARE_TIMEOUT);
		mediaPlayer.prepareAsync();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		hideHandler.removeCallbacks(hideRunnable);
		hideProgress();
		prepared = true;
		// Positions are in milliseconds; seeking before play makes playback go on from where it
		// was last saved.
		mediaPlayer.seekTo(enclosure.getEnclosureCurrentPosition());
		play();
	}

	public boolean isPlaying() {
		// The prepared check comes first, so a mediaPlayer nulled by closeController is never
		// asked; stopPlayback clears prepared before that happens.
		return prepared && mediaPlayer.isPlaying();
	}

	public void play() {
		if (!prepared) {
			return;
		}
		// The focus result is not checked; start runs either way.
		audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		mediaPlayer.start();
		canResume = false;
		// Removing before posting keeps a repeated play from queuing a second copy of the progress
		// runnable.
		progressHandler.removeCallbacks(progressRunnable);
		progressHandler.post(progressRunnable);
		showNotification();
	}

	public void pause() {
		if (isPlaying()) {
			mediaPlayer.pause();
			progressHandler.removeCallbacks(progressRunnable);
			savePosition(mediaPlayer.getCurrentPosition());
			canResume = true;
		}
	}

	void seekBy(int seconds) {
		// Clamps the target to between 0 and duration minus 1 ms. At 5000 ms, seekBy(-10) gives
		// -5000, raised to 0; at 55000 ms of 60000, seekBy(30) gives 85000, lowered to 59999. The
		// new position goes only into the enclosure, not the database.
		int position = Math.max(0, Math.min(mediaPlayer.getCurrentPosition() + seconds * 1000, mediaPlayer.getDuration() - 1));
		enclosure.setEnclosureCurrentPosition(position);
		mediaPlayer.seekTo(position);
		updateProgress();
	}

	private void savePosition(int position) {
		enclosure.setEnclosureCurrentPosition(position);
		new SavePositionTask(this, position).execute();
	}

	/**
	 * Stops playing, keeping the position reached. A preparation not finished yet ends too, so no
	 * late onPrepared plays.
	 */
	void stopPlayback() {
		// Both callbacks are removed first, so neither a progress update nor the preparation
		// timeout fires after the stop.
		progressHandler.removeCallbacks(progressRunnable);
		hideHandler.removeCallbacks(hideRunnable);
		if (isPlaying()) {
			savePosition(mediaPlayer.getCurrentPosition());
			mediaPlayer.stop();
		}
		else if (!prepared && mediaPlayer != null) {
			mediaPlayer.reset();
		}
		// A stopped MediaPlayer must be prepared again, so play stays inert until the next open.
		prepared = false;
		canResume = false;
		audioManager.abandonAudioFocus(focusListener);
	}

	void onPlaybackFinished() {
		stopPlayback();
		clearNotification();
	}

	void releaseSeekState() {
		if (activity != null) {
			SeekBar seekBar = (SeekBar) activity.findViewById(R.id.media_time_progress);
			seekBar.setProgress(0);
			seekBar.setSecondaryProgress(0);
		}
	}

	void resetPlayer() {
		mediaPlayer.reset();
		prepared = false;
	}

	/**
	 * Stops and releases the player.
	 */
	void closeController() {
		if (mediaPlayer != null) {
			stopPlayback();
			clearNotification();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void showNotification() {
		// From API 26 a notification needs its channel; creating one with an existing id again
		// does not add a second.
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
					NotificationManager.IMPORTANCE_LOW));
		}
		// The fixed id makes each play replace the same notification, and ongoing keeps the user
		// from swiping it away.
		notificationManager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_play_notification).setContentTitle(enclosure.getTitle()).setOngoing(true).build());
	}

	static void clearNotification() {
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFICATION_ID);
		}
	}

	void showErrorMessage() {
		Toast.makeText(context, R.string.standard_error_message, Toast.LENGTH_LONG).show();
	}

	void hideProgress() {
		if (activity != null) {
			activity.findViewById(R.id.media_progress).setVisibility(View.GONE);
		}
	}

	void updateProgress() {
		if (activity != null && mediaPlayer != null) {
			SeekBar seekBar = (SeekBar) activity.findViewById(R.id.media_time_progress);
			// The maximum is reset on every update, so the bar's scale follows the duration in
			// milliseconds.
			seekBar.setMax(mediaPlayer.getDuration());
			seekBar.setProgress(mediaPlayer.getCurrentPosition());
			((TextView) activity.findViewById(R.id.media_time_text)).setText(DateTimeUtils.formatDuration(mediaPlayer.getCurrentPosition())
					+ " / " + DateTimeUtils.formatDuration(mediaPlayer.getDuration()));
		}
	}
}
