/*
 * Ends playback on a timer: removes any still-pending hideRunnable posts from hideHandler, hides
 * the progress, stops playback and clears the notification, and logs any exception.
 */
package com.wellaren.manager;

import com.wellaren.datetime.ErrorLogger;

final class ProgressHideRunnable implements Runnable {
	final AudioPlayerController player;
	
	ProgressHideRunnable(AudioPlayerController player) {
		this.player = player;
	}
	
	@Override
    public final void run() {   					
    	try {
    		player.hideHandler.removeCallbacks(player.hideRunnable);
    		player.hideProgress();
    		
    		//stop playing
    		player.stopPlayback();  
	    	
	    	//clear notification
	    	AudioPlayerController.clearNotification();    	    		
		}
		catch(Exception ex) {
			ErrorLogger.log(ex);
		}				
    }
}
