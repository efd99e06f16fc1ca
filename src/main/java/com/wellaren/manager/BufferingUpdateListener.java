/*
 * Mirrors MediaPlayer buffering progress onto the seek bar's secondary progress, converting
 * percent to milliseconds of the track. Updates are skipped when there is no activity or nothing
 * is playing, and errors are logged.
 */
package com.wellaren.manager;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.wellaren.R;
import com.wellaren.datetime.ErrorLogger;

final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
	final AudioPlayerController player;
	
	BufferingUpdateListener(AudioPlayerController player) {
		this.player = player;
	}
	
	@Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
    	try {
	    	if (player.activity != null) {
		    	if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
					// Scales the buffered percent to the duration, for example 200000 ms at 25%
					// gives 50000.
					int progress = (int) (((long) player.mediaPlayer.getDuration() * percent) / 100);
					// The seek bar is looked up on every update; if the view is missing, the
					// resulting exception is caught and logged.
					SeekBar seekbar = (SeekBar) player.activity.findViewById(R.id.media_time_progress);
					seekbar.setSecondaryProgress(progress);    				
		    	}
	    	}
	    }
		catch(Exception ex) {
			ErrorLogger.log(ex);
		}				
	}
}
