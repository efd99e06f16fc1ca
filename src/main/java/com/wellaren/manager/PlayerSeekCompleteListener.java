/*
 * Seek-complete callback that does nothing, so a finished seek triggers no further work.
 */
package com.wellaren.manager;

import android.media.MediaPlayer;

final class PlayerSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	final AudioPlayerController player;
	
	PlayerSeekCompleteListener(AudioPlayerController player) {
		this.player = player;
	}
	
    @Override
    public final void onSeekComplete(MediaPlayer mp) {
    	//not implemented
    }
}
