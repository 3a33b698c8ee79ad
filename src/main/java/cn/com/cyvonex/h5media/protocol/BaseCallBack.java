/*
 * Implements every IClassCallback method with an empty body, so a caller can subclass it and
 * override only the events it needs; events it does not override are dropped without effect.
 */
package cn.com.cyvonex.h5media.protocol;

import android.app.Dialog;

import cn.com.cyvonex.h5media.bean.Media;

import java.util.List;

public class BaseCallBack implements IClassCallback {

    @Override
    public void mediaReady(String id) {
    }

    @Override
    public void dismissWifiDialog(boolean reset) {
    }

    @Override
    public void showWifiDialog(Dialog view) {
    }

    @Override
    public void skAllSeekOver(Media media, int allFinish) {
    }

    @Override
    public void skSeekOver(Media media) {
    }

    @Override
    public void skMediaProgress(Media media) {
    }

    @Override
    public void skMediaStatus(Media media) {
    }

    @Override
    public void rpSeekOver(Media media) {
    }

    @Override
    public void rpCanPlay(Media media) {
    }


    @Override
    public void rpMediaProgress(Media media) {
    }

    @Override
    public void rpMediaStatus(Media media) {
    }

    @Override
    public void rpReturnCurrentBuffer(Media media) {
    }

    @Override
    public void rpReturnCurrentBuffers(List<Media> medias) {
    }

    @Override
    public void updateVideoStatus(int status) {
    }

    @Override
    public void updateAudioStatus(int status) {
    }

    @Override
    public void updateTime(float time) {
    }

    @Override
    public void updateMediaTime(double duration, double currentTime, String videoPath) {
    }

    @Override
    public void updateAudioTime(float time) {
    }

    @Override
    public void updateMediaStatus(int status, String path) {
    }

    /**
     * The default discards the IClassControl it is handed, so a subclass that wants to keep the
     * control must override this method.
     */
    @Override
    public void canControl(IClassControl control) {
    }

    /**
     * The reported width and height are ignored unless a subclass overrides this.
     */
    @Override
    public void videoInfo(float width, float higth) {
    }


}
