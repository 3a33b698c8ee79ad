/*
 * Hears that a BaseVKPlayer's source is prepared (BaseVKPlayer.addPreparedListener).
 */
package cn.com.cyvonex.media.callback;

public interface PreparedListener {
    void onPrepared();
}
