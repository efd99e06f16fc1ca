/*
 * Runs once a second: refreshes the player's progress, then reposts itself on progressHandler. It
 * keeps running until it is removed from that handler.
 */
package com.wellaren.manager;

import com.wellaren.datetime.ErrorLogger;

final class ProgressUpdateRunnable implements Runnable {
	final AudioPlayerController player;
	
	ProgressUpdateRunnable(AudioPlayerController player) {
		this.player = player;
	}
	
    @Override 
    public final void run() { 
    	try {
    		player.updateProgress();      	
		}
		catch(Exception ex) {
			ErrorLogger.log(ex);
		}	    		  	
      
		// The repost sits outside the try, so one failed update does not stop the loop.
		player.progressHandler.postDelayed(this, 1000L); 
   } 
}
