/*
 * Hears each playing state a BaseVKPlayer enters (0 normal, 1 preparing, 2 playing, 3 buffering,
 * 5 paused, 6 completed, 7 error).
 */
package cn.com.cyvonex.media.callback;

public interface OnStateListener {
    void setState(int state);
}
