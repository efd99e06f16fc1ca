/*
 * Video size callback that ignores every width and height change.
 */
package com.wellaren.manager;

import android.media.MediaPlayer;

final class PlayerVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	final AudioPlayerController player;
	
	PlayerVideoSizeListener(AudioPlayerController player) {
		this.player = player;
	}
	
    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    	//not implemented
    }
}
