/*
 * Implements every IClassControl command as a no-op, so a controller can extend it and override
 * only what it supports. Any command that is not overridden returns without effect.
 */
package cn.com.cyvonex.h5media.protocol;

import cn.com.cyvonex.h5media.bean.BaseConfig;
import cn.com.cyvonex.h5media.bean.Media;

import com.taobao.weex.bridge.JSCallback;

import java.util.List;

public class BaseControlImpl implements IClassControl {
    /**
     * The general playback commands setUrl, play, pause, seek and rate do nothing by default.
     */
    @Override
    public void setUrl(String url) {
    }

    @Override
    public void play() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void seek(float time) {
    }

    @Override
    public void rate(float rate) {
    }

    @Override
    public void cancel() {

    }

    /**
     * The audio commands are no-ops too, so a subclass without audio needs no code for them.
     */
    @Override
    public void audioSetUrl(String url, boolean isLocal) {

    }

    @Override
    public void audioPlay() {

    }

    @Override
    public void audioCancel() {

    }

    @Override
    public void audioRate(float rate) {

    }

    /**
     * H5MediaView.onDestroy calls this on its controller, so a subclass must override it to
     * release anything it holds.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void reset() {

    }

    /**
     * The rp-prefixed commands take media lists and do nothing by default.
     */
    @Override
    public void rpSetCanPlayBufferLength(long time) {

    }

    @Override
    public void rpConfig(List<Media> medias) {

    }


    @Override
    public void rpCreateMedia(List<Media> medias) {

    }

    @Override
    public void rpPrepareMedias(List<Media> medias) {

    }

    @Override
    public void rpDestroyMedia(List<Media> medias) {

    }

    @Override
    public void rpPlayMedias(List<Media> medias) {

    }

    @Override
    public void rpPause(List<Media> medias) {

    }

    @Override
    public void rpResume(List<Media> medias) {

    }

    @Override
    public void rpSeek(List<Media> medias) {

    }

    @Override
    public void rpGetCurrentBuffer(Media mediaInfo) {

    }

    @Override
    public void rpGetCurrentBuffers(List<Media> medias) {

    }

    @Override
    public void rpDestroyAllMedias() {

    }

    @Override
    public void skSeek(List<Media> medias, int seekNums) {

    }

    @Override
    public void skOnlyConfig(List<BaseConfig> medias) {

    }

    @Override
    public void skConfig(List<Media> medias) {

    }

    /**
     * The JSCallback is never invoked here, so a caller waiting on it gets no reply unless a
     * subclass calls it.
     */
    @Override
    public void skCreateMedia(List<Media> medias, JSCallback callback) {

    }

    /**
     * Pushed bytes are discarded unless a subclass overrides this.
     */
    @Override
    public void skPushVideoData(String streamId, byte[] bytes, int length, int status) {

    }

    @Override
    public void skPrepareMedias(List<Media> medias) {

    }

    @Override
    public void skDestroyMedia(List<Media> medias) {

    }

    @Override
    public void skPlayMedias(List<Media> medias) {

    }

    @Override
    public void skPause(List<Media> medias) {

    }

    @Override
    public void skResume(List<Media> medias) {

    }

    @Override
    public void skDestroyAllMedias() {

    }

    @Override
    public void skHostJson(String json) {

    }

    /**
     * The json-string commands for playing, preparing and preloading are ignored here too.
     */
    @Override
    public void playMedia(String json, long type) {

    }

    @Override
    public void prepareMedia(String json, long type) {

    }

    @Override
    public void preloadMedias(String[] json) {

    }

    @Override
    public void cancelPreloadMedias(String[] json) {

    }
}
