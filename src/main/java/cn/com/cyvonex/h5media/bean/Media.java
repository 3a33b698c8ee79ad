/*
 * One media item of an H5 class page's replay (rp*) protocol, as the page sends it and as the
 * controller reports it back: its id, URL, seek time (s) and display config from the page, and
 * the native player with its status, position, duration (s) and buffered percent. Its fields are
 * those its readers in the build use.
 */
package cn.com.cyvonex.h5media.bean;

import cn.com.cyvonex.h5media.player.EmptyPlayer;

public class Media {
    public int mid;
    public String url;
    public float time;
    public BaseConfig config;

    public transient EmptyPlayer player;
    public int nativeStatus;
    public double nativeCurrent;
    public double nativeDuration;
    public int nativeBuffer;
    /** Asked to play by the page, until paused or destroyed. */
    public boolean nativeIsNeedPlaying;

    @Override
    public String toString() {
        return " Media{mid=" + mid + ", url=" + url + ", time=" + time + ", nativeStatus=" + nativeStatus
                + ", nativeCurrent=" + nativeCurrent + ", nativeDuration=" + nativeDuration
                + ", nativeBuffer=" + nativeBuffer + "}";
    }
}
