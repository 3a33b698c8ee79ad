/*
 * What an H5 class page's native media layer reports back to the page: media readiness, the
 * mobile-data prompt, the live (sk*) and replay (rp*) media events, video and audio status and
 * time, the controller it may drive, and the video size.
 */
package cn.com.cyvonex.h5media.protocol;

import android.app.Dialog;

import cn.com.cyvonex.h5media.bean.Media;

import java.util.List;

public interface IClassCallback {
    void mediaReady(String id);

    void dismissWifiDialog(boolean reset);

    void showWifiDialog(Dialog view);

    void skAllSeekOver(Media media, int allFinish);

    void skSeekOver(Media media);

    void skMediaProgress(Media media);

    void skMediaStatus(Media media);

    void rpSeekOver(Media media);

    void rpCanPlay(Media media);

    void rpMediaProgress(Media media);

    void rpMediaStatus(Media media);

    void rpReturnCurrentBuffer(Media media);

    void rpReturnCurrentBuffers(List<Media> medias);

    void updateVideoStatus(int status);

    void updateAudioStatus(int status);

    void updateTime(float time);

    void updateMediaTime(double duration, double currentTime, String videoPath);

    void updateAudioTime(float time);

    void updateMediaStatus(int status, String path);

    void canControl(IClassControl control);

    void videoInfo(float width, float higth);
}
