/*
 * Close button handler: shuts the audio player controller down first, then finishes the activity
 * if there is one, and logs any exception.
 */
package com.wellaren.manager;

import android.view.View;

import com.wellaren.datetime.ErrorLogger;

final class CloseClickListener implements View.OnClickListener {
	final AudioPlayerController player;
	
	CloseClickListener(AudioPlayerController player) {
		this.player = player;
	}
	
	@Override
	public final void onClick(View v) {
    	try {
    		//close controller and finish
	    	player.closeController();
	    	
	    	if (player.activity != null) {
	    		player.activity.finish();
	    	}
		}
		catch(Exception ex) {
			ErrorLogger.log(ex);
		}    	
	}
}
