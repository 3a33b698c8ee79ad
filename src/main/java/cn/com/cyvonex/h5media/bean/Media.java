/*
 * One media item of an H5 class page's replay (rp*) or live (sk*) protocol, as the page sends it
 * and as the controllers report it back: its id, type (0 native player, 3 live stream drawn from
 * pushed frames), URL, seek time (s), stream info and display config from the page, and the views
 * that show it with the native player's status, position, duration (s) and buffered percent. Its
 * fields are those its readers in the build use.
 */
package cn.com.cyvonex.h5media.bean;

import android.view.View;
import android.widget.ImageView;

import cn.com.cyvonex.h5media.player.EmptyPlayer;

import com.cyvonex.sdk.yuvplayer.views.GlVideoView;

public class Media {
    public int mid;
    public int type;
    public VideoInfo videoInfo;
    public String url;
    public float time;
    public BaseConfig config;

    public transient EmptyPlayer player;
    public transient View glPlayerWrapper;
    public transient GlVideoView glPlayer;
    public transient ImageView skImg;
    /** The seek time (s) of the play request that found the native player not yet ready. */
    public float nativeMediaReadyTime;
    public int nativeStatus;
    public double nativeCurrent;
    public double nativeDuration;
    public int nativeBuffer;
    /** Asked to play by the page, until paused or destroyed. */
    public boolean nativeIsNeedPlaying;

    public static class VideoInfo {
        public String streamId;
    }

    public int getMid() {
        return mid;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getNativeStatus() {
        return nativeStatus;
    }

    public double getNativeCurrent() {
        return nativeCurrent;
    }

    public double getNativeDuration() {
        return nativeDuration;
    }

    @Override
    public String toString() {
        return " Media{mid=" + mid + ", type=" + type + ", url=" + url + ", time=" + time + ", nativeStatus=" + nativeStatus
                + ", nativeCurrent=" + nativeCurrent + ", nativeDuration=" + nativeDuration
                + ", nativeBuffer=" + nativeBuffer + "}";
    }
}
