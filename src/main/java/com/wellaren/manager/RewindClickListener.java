/*
 * Moves playback back by calling seekBy(-30) on the controller, but only while media is playing.
 * Clicks while paused or with no player do nothing, and errors are logged.
 */
package com.wellaren.manager;

import android.view.View;

import com.wellaren.datetime.ErrorLogger;

	final class RewindClickListener implements View.OnClickListener {
		final AudioPlayerController player;
		
		RewindClickListener(AudioPlayerController player) {
			this.player = player;
		}
		
	    @Override 
		public final void onClick(View view) {
	    	try { 
	    		//fast backward
	            if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
		            player.seekBy(-30);
	            }
	        }
	    	catch(Exception ex) {
				ErrorLogger.log(ex);
			}               
		}
    }
