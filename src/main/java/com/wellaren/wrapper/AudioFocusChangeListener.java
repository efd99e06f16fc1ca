/*
 * Pauses the shared player when the app loses audio focus and resumes it when focus returns, but
 * only if this listener did the pausing. The system calls onAudioFocusChange, which passes the
 * code to AudioFocus. The field mWasPaused carries state from a loss event to the next gain event.
 * Every branch logs exceptions through ErrorLogger instead of letting them propagate to the
 * caller.
 */
package com.wellaren.wrapper;

import android.media.AudioManager;

import com.wellaren.context.ApplicationContext;
import com.wellaren.datetime.ErrorLogger;

public class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

    private ApplicationContext mApplicationContext;

    /**
     * Set only when a loss event actually paused running playback, and cleared on every gain
     * event.
     */
    private boolean mWasPaused = false;

    public AudioFocusChangeListener(ApplicationContext applicationContext) {
        this.mApplicationContext = applicationContext;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        AudioFocus(focusChange);
    }

    /**
     * All three loss codes are handled the same way, including the "can duck" code, which pauses
     * playback rather than lowering the volume. Focus codes not listed in the switch do nothing.
     */
    public void AudioFocus(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                try {
                    if (mApplicationContext.player.isPlaying()) {
                        mApplicationContext.player.pause();
                        mWasPaused = true;
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                try {
                    if (mApplicationContext.player.isPlaying()) {
                        mApplicationContext.player.pause();
                        mWasPaused = true;
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                try {
                    if (mApplicationContext.player.isPlaying()) {
                        mApplicationContext.player.pause();
                        mWasPaused = true;
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
                break;

            case AudioManager.AUDIOFOCUS_GAIN:

                try {
                    // resume only playback that was paused by a focus loss
                    if (mWasPaused == true && !mApplicationContext.player.isPlaying() && mApplicationContext.player.canResume && mApplicationContext.player.currentSource != null) {
                        mApplicationContext.player.play();
                    }
                    // The flag is cleared whether or not play ran, so a second gain event with no
                    // loss in between never restarts playback.
                    mWasPaused = false;
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }

                break;
        }
    }
}
