/*
 * Seeks the player when the user drags the progress bar. Changes made by code, and any made while
 * nothing is playing, are ignored. The position is clamped to the track and stored on the
 * enclosure, then MediaPlayer seeks and the display is refreshed.
 */
package com.wellaren.manager;

import android.widget.SeekBar;

import com.wellaren.datetime.ErrorLogger;

final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
	final AudioPlayerController player;
	
	SeekBarProgressListener(AudioPlayerController player) {
		this.player = player;
	}
	
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    	try {
			if (fromUser) { 
		    	if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
					if (progress < 0) {
						progress = 0;
					}
					
					// Clamping example: duration 120000 with progress 130000 becomes 119999, while
					// progress of exactly 120000 is left unchanged.
					if (progress > player.mediaPlayer.getDuration()) {
						progress = player.mediaPlayer.getDuration() - 1;
					}

					//update enclosure
					if (player.enclosure != null) {
						player.enclosure.setEnclosureCurrentPosition(progress);
					}
							    	
					//seek media
					player.mediaPlayer.seekTo(progress);
					player.updateProgress();
		    	}
			}
    	}
    	catch(Exception ex) {
			ErrorLogger.log(ex);
		}     	     	
    }

    /**
     * Touch start and stop need no work, since seeking happens on each progress change.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
		//nothing implemented
	}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
		//nothing implemented
	}
}
