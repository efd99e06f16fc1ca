package com.wellaren.manager;

import android.media.MediaPlayer;

import com.wellaren.datetime.ErrorLogger;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	final AudioPlayerController player;
	
	PlayerErrorListener(AudioPlayerController player) {
		this.player = player;
	}
	
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
    	try {
    		//reset player
    		player.resetPlayer();
    		
    		//stop playing
    		player.stopPlayback();   
	    		    		
    		//clear notification
	    	AudioPlayerController.clearNotification();
	    	
    		//show error message
	    	player.showErrorMessage();
		}
		catch(Exception ex) {
			ErrorLogger.log(ex);
		}	    		    		    	
    	// Returning true tells MediaPlayer the error was handled, so it does not call the
    	// completion listener, which would store the position as played to the end.
    	return true;        	    		
	}
}
