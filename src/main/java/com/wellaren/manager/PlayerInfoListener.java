/*
 * Info callback that handles nothing; returning false tells MediaPlayer the info event was not
 * handled here.
 */
package com.wellaren.manager;

import android.media.MediaPlayer;

final class PlayerInfoListener implements MediaPlayer.OnInfoListener {
	final AudioPlayerController player;
	
	PlayerInfoListener(AudioPlayerController player) {
		this.player = player;
	}
	
    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
    	//not implemented
    	return false;
    }
}
