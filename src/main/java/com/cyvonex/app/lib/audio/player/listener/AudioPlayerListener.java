/*
 * Callbacks AudioPlayer gives its one listener (AudioPlayerController) on each state change.
 */
package com.cyvonex.app.lib.audio.player.listener;

public interface AudioPlayerListener {
    void playStart();

    void playPause();

    void playCompleted();

    void audioPrepareIng();

    void audioPrepareComplete();

    void audioPrepareError(String message);

    void audioPlayException(String message);
}
