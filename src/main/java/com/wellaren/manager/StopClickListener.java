/*
 * Stop button: stops playback and clears the notification only when a MediaPlayer exists. It then
 * finishes the activity in every case, so the screen closes even when nothing is playing.
 */
package com.wellaren.manager;

import android.view.View;

import com.wellaren.datetime.ErrorLogger;

final class StopClickListener implements View.OnClickListener {
	final AudioPlayerController player;
	
	StopClickListener(AudioPlayerController player) {
		this.player = player;
	}
	
	@Override
	public final void onClick(View v) {
    	try {
    		//stop player
    		if (player.mediaPlayer != null) {
    			player.stopPlayback();
	    	
	    		//clear notification
	    		AudioPlayerController.clearNotification();
    		}
    		
    		//finish activity
	    	if (player.activity != null) {
	    		player.activity.finish();
	    	}
		}
		catch(Exception ex) {
			ErrorLogger.log(ex);
		}    	
	}
}
