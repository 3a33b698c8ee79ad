/*
 * The player state that status_sync hands the page as "playerInfo" (serialized with Gson): the
 * current index, the cycle mode code, progress and duration in seconds, and the state string.
 */
package com.cyvonex.app.lib.audio.player.model;

import androidx.annotation.Keep;

@Keep
public class PlayInfoModel {
    private int index;
    private String cycleMode;
    private int progress;
    private int duration;
    private String status;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCycleMode(String cycleMode) {
        this.cycleMode = cycleMode;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
