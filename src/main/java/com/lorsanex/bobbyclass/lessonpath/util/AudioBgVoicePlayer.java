/*
 * Keeps one app-wide MediaPlayer for a looping background track. play resets the player, loads a
 * URL asynchronously and starts looping once preparation finishes. The pause and start overrides
 * record a flag that the prepared callback checks before starting playback.
 */
package com.lorsanex.bobbyclass.lessonpath.util;

import android.media.MediaPlayer;

public class AudioBgVoicePlayer extends MediaPlayer {

    public boolean boolUrl = true;
    /**
     * Set to true by pause and to false by start or play; read when preparation completes, so a pause
     * issued while a URL is still loading keeps it from starting.
     */
    private boolean boolpause;
    private static AudioBgVoicePlayer instance;

    public static AudioBgVoicePlayer instance() {
        if (instance == null) {
            synchronized (AudioBgVoicePlayer.class) {
                if (instance == null) {
                    instance = new AudioBgVoicePlayer();
                }
            }
        }
        return instance;
    }

    @Override
    public void pause() {
        boolpause = true;
        super.pause();
    }

    @Override
    public void start() {
        boolpause = false;
        super.start();
    }

    public AudioBgVoicePlayer play(String url) {
        boolpause = false;
        // Errors from reset, setDataSource or prepareAsync are only printed, and the prepared
        // listener below is still installed.
        try {
            super.reset();
            super.setDataSource(url);
            super.setVolume(1.0f, 1.0f);
            super.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Start looping once prepared, unless paused in the meantime
        super.setOnPreparedListener(mp -> {
            // Cleared once any URL finishes preparing, whether or not playback then starts.
            boolUrl = false;
            if (!boolpause) {
                mp.start();
                super.setLooping(true);
            }
        });
        return this;
    }
}
