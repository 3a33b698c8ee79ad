/*
 * Stand-in for GSYVideoPlayer's (not served) playback callback that a page sets on a player view:
 * each gets the URL and the title and view as objects. A seek the user makes on the progress bar
 * is told by onClickSeekbar (the stand-in has no touch-slide seek on the screen, so
 * onTouchScreenSeekPosition is never told).
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onClickSeekbar(String url, Object... objects);

    void onTouchScreenSeekPosition(String url, Object... objects);
}
