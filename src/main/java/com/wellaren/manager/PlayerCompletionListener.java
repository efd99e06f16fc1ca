/*
 * Handles the end of a track: stops the controller, releases its seek state, then records the
 * position as duration minus one. That position is saved through a SavePositionTask and also set
 * on the current enclosure.
 */
package com.wellaren.manager;

import android.media.MediaPlayer;

import com.wellaren.datetime.ErrorLogger;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioPlayerController player;
	
	PlayerCompletionListener(AudioPlayerController player) {
		this.player = player;
	}
	
    @Override
    public final void onCompletion(MediaPlayer mp) {    	
    	try {
			//stop playback
    		player.onPlaybackFinished();
    		
    		//release seek state
    		player.releaseSeekState();
			// The inner try means a failure while saving the position is logged without undoing
			// the stop and release already done.
			try {
		    	//update position
		    	if (player.mediaPlayer != null) {
		    		if (player.enclosure != null) {
		    			// For example, a 180000 ms track stores 179999.
		    			int newPosition = player.mediaPlayer.getDuration() - 1;
		    			new SavePositionTask(player, newPosition).execute();
		    			player.enclosure.setEnclosureCurrentPosition(newPosition);
		    		}
		    	}			
			}
			catch(Exception ex) {
				ErrorLogger.log(ex);
			}	
		}
		catch(Exception ex) {
			ErrorLogger.log(ex);
		}  	
    }
}
