/*
 * Turns web page audio commands into VideoParams events on the default EventBus. Each event is
 * tagged with a PadVideoParamType code, so a subscriber can tell a URL change, a rate change and a
 * cancel apart. Nothing is returned to the page.
 */
package com.lorsanex.bobbyclass.module_hyper.function;

import androidx.annotation.Keep;

import com.lorsanex.bobbyclass.module_hyper.data.VideoParams;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.study.baseelement.PadVideoParamType;
import com.cyvonex.study.utils.Vklogger;

import org.greenrobot.eventbus.EventBus;

@com.cyvonex.libs.hyper.Module(forWebView = true, forWeex = false, name = "audio")
@Keep
public class AudioClass extends HyperModule {

    @com.taobao.weex.annotation.JSMethod
    public void setUrl(@Param("url")  String url, @Param("autoPlay") boolean autoPlay) {
        Vklogger.e( "event事件设置音频url***布尔:" +autoPlay);
        VideoParams videoParams = new VideoParams();
        // A null url is only skipped for logging; it is still stored and posted below.
        if(url != null){
            Vklogger.e(url);
        }
        videoParams.setCode(PadVideoParamType.setaudioUrl);
        videoParams.setAudioAutoPlay(autoPlay);
        videoParams.setAudioUrl(url);
        EventBus.getDefault().post(videoParams);
    }

    @com.taobao.weex.annotation.JSMethod
    public void rate(@Param("rate")  float rate) {
        VideoParams videoParams = new VideoParams();
        videoParams.setCode(PadVideoParamType.audioRate);
        videoParams.setAudioRate(rate);
        EventBus.getDefault().post(videoParams);
    }

    @com.taobao.weex.annotation.JSMethod
    public void cancel() {
        // The cancel event carries nothing but its code.
        VideoParams videoParams = new VideoParams();
        videoParams.setCode(PadVideoParamType.audioCancel);
        EventBus.getDefault().post(videoParams);
    }

}
