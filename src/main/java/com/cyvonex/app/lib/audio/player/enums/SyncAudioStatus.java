/*
 * Player state as reported to the page in status_sync's playerInfo: a string per state, in the
 * manner of SongPlayType's codes.
 */
package com.cyvonex.app.lib.audio.player.enums;

public enum SyncAudioStatus {
    READY("ready"),
    PLAY("play"),
    PAUSE("pause"),
    ERROR("error"),
    CLOSE("close");

    SyncAudioStatus(String status) {
        this.status = status;
    }

    public String status;
}
