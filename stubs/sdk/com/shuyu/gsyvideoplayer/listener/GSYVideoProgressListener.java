/*
 * Stand-in for GSYVideoPlayer's (not served) progress listener: told at each progress refresh of a
 * player view, with the played percent, the buffered percent, the position and the duration.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
