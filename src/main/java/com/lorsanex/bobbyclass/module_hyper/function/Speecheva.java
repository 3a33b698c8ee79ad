/*
 * Relays recording commands from the page to native recorders as EventBus events. start, config,
 * reset and stop map to StartRecode, ConfigRecode, ResetAudio and StopRecode, while vad_start and
 * vad_stop drive the voice-activity variant. None of these calls replies to the page. vad_start
 * converts its second-based arguments to milliseconds before posting, and vad_stop reuses
 * StopRecode with its vad flag set.
 */
package com.lorsanex.bobbyclass.module_hyper.function;

import androidx.annotation.Keep;

import com.lorsanex.bobbyclass.module_hyper.data.ConfigRecode;
import com.lorsanex.bobbyclass.module_hyper.data.ResetAudio;
import com.lorsanex.bobbyclass.module_hyper.data.StartRecode;
import com.lorsanex.bobbyclass.module_hyper.data.StartVad;
import com.lorsanex.bobbyclass.module_hyper.data.StopRecode;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.study.utils.Vklogger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@com.cyvonex.libs.hyper.Module(forWebView = true, forWeex = false, name = "speecheva")
@Keep
public class Speecheva extends HyperModule {



    /**
     * @功能:开始录音
     */
    @com.taobao.weex.annotation.JSMethod
    public void start(@Param("reftest")  String reftest, @Param("type")  String type, @Param("evalMode")  String evalMode) {
        Vklogger.e("h5--->原生开始录音reftest：" + reftest + "  type:" + type+"evalMode "+evalMode);
        // The three strings pass through unchanged, with no check here.
        EventBus.getDefault().post(new StartRecode(reftest, type,evalMode));

    }

    /**
     * @功能:录音配置
     */
    @com.taobao.weex.annotation.JSMethod
    public void config(@Param("cfgInfo")  String cfgInfo, @Param("type")  String type,@Param("evalMode")  String evalMode) {
        Vklogger.e( "H5-Native  录音Config设置：" + cfgInfo + "  " + type+"evalMode "+evalMode);
        // Any exception while building or posting the event is swallowed, so the page gets no sign
        // of an error.
        try {
            EventBus.getDefault().post(new ConfigRecode(cfgInfo, type,evalMode));
        }catch (Exception e){

        }

    }

    /**
     * @功能:重置录音
     */
    @com.taobao.weex.annotation.JSMethod
    public void reset() {
        EventBus.getDefault().post(new ResetAudio());
    }


    /**
     * @功能:停止录音
     */
    @com.taobao.weex.annotation.JSMethod
    public void stop() {
        Vklogger.e("h5--->原生停止录音");
        EventBus.getDefault().post(new StopRecode("", 0));
        JSONObject result = new JSONObject();
        try {
            result.put("result", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Vad功能 开始录音
     * @param VadSensivity    vad灵敏度(秒)
     * @param VadDuration   vad时长(秒)
     * @param VadMaxDuration   最大录制时长(秒)
     * @param AudioFormat  音频格式
     */
    @com.taobao.weex.annotation.JSMethod
    public void vad_start(@Param("vadSensivity")  String VadSensivity, @Param("vadDuration")  String VadDuration,
                          @Param("maxRecordDuration")  String VadMaxDuration, @Param("audioFormat")  String AudioFormat) {
        Vklogger.e( "h5--->原生vad开始录音 vadSensivity:" + VadSensivity + ",vadDuration:" + VadDuration + ",vadMaxRecordDuration:" + VadMaxDuration);
        try {
            // Each value is read as seconds in decimal text, then multiplied by 1000 and
            // truncated: "1.5" gives 1500, and "0.0004" gives 0.
            long paramVadSensivity = (long) (Double.parseDouble(VadSensivity) * 1000);
            long paramVadDuration = (long) (Double.parseDouble(VadDuration) * 1000);
            long paramVadMaxRecordDuration = (long) (Double.parseDouble(VadMaxDuration) * 1000);
            // A null or non-numeric argument throws inside the try and is swallowed, so no
            // StartVad is posted at all; AudioFormat is passed through unchecked.
            EventBus.getDefault().post(new StartVad(paramVadSensivity, paramVadDuration, paramVadMaxRecordDuration, AudioFormat));
        }catch (Exception e){

        }
    }


    /**
     * @功能:结束录音
     */
    @com.taobao.weex.annotation.JSMethod
    public void vad_stop() {
        Vklogger.e("h5--->原生vad停止录音");
        StopRecode stopRecode = new StopRecode("", 0);
        // The vad flag is what tells this stop apart from the one posted by stop(), which has the
        // same empty string and zero.
        stopRecode.setVad(true);
        EventBus.getDefault().post(stopRecode);
    }

}
