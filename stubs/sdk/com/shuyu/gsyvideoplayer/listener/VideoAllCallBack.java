/*
 * Stand-in for GSYVideoPlayer's (not served) playback callback that a page sets on a player view:
 * each gets the URL and the title and view as objects.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
