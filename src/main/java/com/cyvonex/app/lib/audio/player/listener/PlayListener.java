/*
 * Playback events AudioEnterManager passes to every listener registered under a tag.
 */
package com.cyvonex.app.lib.audio.player.listener;

import com.cyvonex.app.lib.audio.player.model.SongModel;

public interface PlayListener {
    void cancelPlay();

    void playCompleted(SongModel songModel);

    void playFailed(SongModel songModel, String error);

    void playPause(SongModel songModel);

    void playStart(SongModel songModel);
}
