/*
 * What an H5 class page asks of its native media layer: one video and one audio (set URL, play,
 * pause, seek, rate, cancel), the replay (rp*) and live (sk*) media lists, and single-media play,
 * prepare and preload requests.
 */
package cn.com.cyvonex.h5media.protocol;

import cn.com.cyvonex.h5media.bean.BaseConfig;
import cn.com.cyvonex.h5media.bean.Media;

import com.taobao.weex.bridge.JSCallback;

import java.util.List;

public interface IClassControl {
    void setUrl(String url);

    void play();

    void pause();

    void seek(float time);

    void rate(float rate);

    void cancel();

    void audioSetUrl(String url, boolean isLocal);

    void audioPlay();

    void audioCancel();

    void audioRate(float rate);

    void onDestroy();

    void reset();

    void rpSetCanPlayBufferLength(long time);

    void rpConfig(List<Media> medias);

    void rpCreateMedia(List<Media> medias);

    void rpPrepareMedias(List<Media> medias);

    void rpDestroyMedia(List<Media> medias);

    void rpPlayMedias(List<Media> medias);

    void rpPause(List<Media> medias);

    void rpResume(List<Media> medias);

    void rpSeek(List<Media> medias);

    void rpGetCurrentBuffer(Media mediaInfo);

    void rpGetCurrentBuffers(List<Media> medias);

    void rpDestroyAllMedias();

    void skSeek(List<Media> medias, int seekNums);

    void skOnlyConfig(List<BaseConfig> medias);

    void skConfig(List<Media> medias);

    void skCreateMedia(List<Media> medias, JSCallback callback);

    void skPushVideoData(String streamId, byte[] bytes, int length, int status);

    void skPrepareMedias(List<Media> medias);

    void skDestroyMedia(List<Media> medias);

    void skPlayMedias(List<Media> medias);

    void skPause(List<Media> medias);

    void skResume(List<Media> medias);

    void skDestroyAllMedias();

    void skHostJson(String json);

    void playMedia(String json, long type);

    void prepareMedia(String json, long type);

    void preloadMedias(String[] json);

    void cancelPreloadMedias(String[] json);
}
