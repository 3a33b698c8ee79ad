/*
 * Turns page video commands into VideoParams events on the default EventBus, with one
 * PadVideoParamType code per method, for a player subscriber. Each call builds a fresh
 * VideoParams, so fields that a method does not set keep their initial values and carry nothing
 * over from earlier calls. Several methods reuse the videoUrl field: prepareMedia and playMedia
 * put their media URL there, and preloadMedias and cancelPreloadMedias put their medias string
 * there. Nothing is returned to the page.
 */
package com.lorsanex.bobbyclass.module_hyper.function;

import androidx.annotation.Keep;

import com.lorsanex.bobbyclass.module_hyper.data.VideoParams;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.study.baseelement.PadVideoParamType;

import org.greenrobot.eventbus.EventBus;

@com.cyvonex.libs.hyper.Module(forWebView = true, forWeex = false, name = "video")
@Keep
public class VideoClass extends HyperModule {

    /**
     * @功能设置播放Url
     * @内容 url
     */
    @com.taobao.weex.annotation.JSMethod
    public void setUrl(@Param("url")  String url) {
        VideoParams videoParams = new VideoParams();
        videoParams.setCode(PadVideoParamType.setVideoUrl);
        // A null url is posted as it is, with no check here.
        videoParams.setVideoUrl(url);
        EventBus.getDefault().post(videoParams);
    }

    /**
     * @功能:重置Url
     * @内容 无
     */
    @com.taobao.weex.annotation.JSMethod
    public void reset() {
        VideoParams videoParams = new VideoParams();
        // The reset event carries nothing but its code.
        videoParams.setCode(PadVideoParamType.reset);
        EventBus.getDefault().post(videoParams);
    }


    /**
     * @功能:播放
     * @内容 无
     */
    @com.taobao.weex.annotation.JSMethod
    public void play() {
        VideoParams videoParams = new VideoParams();
        videoParams.setCode(PadVideoParamType.videoPlay);
        EventBus.getDefault().post(videoParams);
    }

    /**
     * @功能:暂停
     * @内容 无
     */
    @com.taobao.weex.annotation.JSMethod
    public void pause() {
        VideoParams videoParams = new VideoParams();
        videoParams.setCode(PadVideoParamType.videopause);
        EventBus.getDefault().post(videoParams);
    }

    /**
     * @功能:播放倍速
     * @内容 rate
     */
    @com.taobao.weex.annotation.JSMethod
    public void rate(@Param("rate")  float rate) {
        VideoParams videoParams = new VideoParams();
        videoParams.setCode(PadVideoParamType.videorate);
        // The rate is forwarded unchanged, with no range check.
        videoParams.setVideoRate(rate);
        EventBus.getDefault().post(videoParams);
    }

    /**
     * @功能:seek时间
     * @内容 time
     */
    @com.taobao.weex.annotation.JSMethod
    public void seek(@Param("time")  float time) {
        VideoParams videoParams = new VideoParams();
        videoParams.setCode(PadVideoParamType.videoSeek);
        // seek sends a float through setVideoSeektime, while prepareMedia and playMedia send a
        // double through setTime, so the times land in different fields.
        videoParams.setVideoSeektime(time);
        EventBus.getDefault().post(videoParams);
    }
    /**
     * @功能:prepare视频/音频
     * @内容 url time
     */
    @com.taobao.weex.annotation.JSMethod
    public void prepareMedia(@Param("url")  String prepareMediaUrl,@Param("time")  double time) {
        VideoParams videoParams = new VideoParams();
        videoParams.setCode(PadVideoParamType.prepareMedia);
        videoParams.setVideoUrl(prepareMediaUrl);
        // The URL and time travel together, and the prepareMedia code tells the subscriber to
        // ready the media rather than play it.
        videoParams.setTime(time);
        EventBus.getDefault().post(videoParams);
    }

    /**
     * @功能:播放视频/音频
     * @内容 url time
     */
    @com.taobao.weex.annotation.JSMethod
    public void playMedia(@Param("url")  String playMediaUrl,@Param("time")  double time) {
        VideoParams videoParams = new VideoParams();
        videoParams.setVideoUrl(playMediaUrl);
        videoParams.setTime(time);
        // The code is set last here, but the event is only posted after every field is set, so the
        // order of the setters does not matter.
        videoParams.setCode(PadVideoParamType.playMedia);
        EventBus.getDefault().post(videoParams);
    }

    /**
     * @功能: preloadMedias
     * @内容  String medias
     */
    @com.taobao.weex.annotation.JSMethod
    public void preloadMedias(@Param("medias")  String preloadMedias) {
        VideoParams videoParams = new VideoParams();
        videoParams.setCode(PadVideoParamType.preloadMedias);
        // The medias string goes in the videoUrl field; the preloadMedias code is what tells the
        // subscriber to read it as a media list.
        videoParams.setVideoUrl(preloadMedias);
        EventBus.getDefault().post(videoParams);
    }

    /**
     * @功能: cancel PreloadMedias
     * @内容 String medias
     */
    @com.taobao.weex.annotation.JSMethod
    public void cancelPreloadMedias(@Param("medias")  String cancelPreloadMedias) {
        VideoParams videoParams = new VideoParams();
        videoParams.setCode(PadVideoParamType.cancelPreloadMedias);
        // Carries its medias string in the same field that preloadMedias uses.
        videoParams.setVideoUrl(cancelPreloadMedias);
        EventBus.getDefault().post(videoParams);
    }

}
