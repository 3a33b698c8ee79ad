/*
 * A player callback with nothing to do by default: a page overrides the events it needs.
 */
package cn.com.cyvonex.media.callback;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class CommonVideoCallBack implements VideoAllCallBack {
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
    }
}
