/*
 * Bridges web-page calls into the living-course activity. Each @JSMethod receives JSON strings
 * from the page and parses them with fastjson into Media, Background, BaseConfig or MixAudioBean.
 * It then wraps the result in a LivingVideoData tagged with a BackVideoParamType code and passes
 * it to AiCourseLivingWebActivity.handleLogic. Most commands go through parentData, then
 * parseData, then sendDataToMain, while createMedias, remixPlay and leaveRoom build the object
 * themselves. The activity is looked up again from the webView's context on every dispatch and
 * cached in context. When no activity is found, the command is dropped without any error.
 */
package com.cyvonex.studypad.aicourse.living.function;

import androidx.annotation.Keep;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.h5media.bean.Background;
import cn.com.cyvonex.h5media.bean.BaseConfig;
import cn.com.cyvonex.h5media.bean.Media;
import cn.com.cyvonex.widget.utils.StringToNum;
import cn.com.cyvonex.widget.utils.VLog;

import com.alibaba.fastjson.JSON;
import com.lorsanex.bobbyclass.module_hyper.function.BaseHybirdFunction;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.study.baseelement.BackVideoParamType;
import com.cyvonex.study.utils.Vklogger;
import com.cyvonex.studypad.aicourse.living.activity.AiCourseLivingWebActivity;
import com.cyvonex.studypad.aicourse.living.bean.LivingVideoData;
import com.cyvonex.studypad.aicourse.living.bean.MixAudioBean;
import com.cyvonex.studypad.aicourse.living.model.AiCourseLivingModule;

import java.util.ArrayList;
import java.util.HashMap;

@com.cyvonex.libs.hyper.Module(forWeex = false, forWebView = true, name = "aiCourse")
@Keep
public class AICourse extends BaseHybirdFunction {
    private String Tag = "AiCourse-Living:";
    /**
     * This field is public and stays set after the first successful lookup. Later dispatches still
     * reach that activity if webView no longer yields one.
     */
    public AiCourseLivingWebActivity context;


    /**
     * @param medias json数据格式,来进行数据的设置处理
     */
    private void parentData(String medias, Background background, long canplayBufferLength, BackVideoParamType backVideoParamType) {

        // If parsing fails, medias1 stays null and the command is still dispatched without a media
        // list.
        ArrayList<Media> medias1 = null;
        if (medias != null && !"".equals(medias)) {
            try {
                medias1 = (ArrayList<Media>) JSON.parseArray(medias, Media.class);
            } catch (Exception e) {
                Vklogger.e("medias" + e.toString());
            }
        }
        ArrayList<BaseConfig> baseConfig = null;
        // Only the config command also reads the array as BaseConfig. For example,
        // config("[{...}]") yields both medias1 and baseConfig from the same text, while every
        // other code passes baseConfig as null.
        if (backVideoParamType == BackVideoParamType.config && medias != null && !"".equals(medias)) {
            try {
                baseConfig = (ArrayList<BaseConfig>) JSON.parseArray(medias, BaseConfig.class);
            } catch (Exception e) {
                Vklogger.e("config" + e.toString());
            }

        }
        // Live-room fields, the signal and the callback are all null on this path.
        parseData(medias, background, canplayBufferLength, backVideoParamType, medias1, null, null, null, null, null, null, null, baseConfig);
    }

    private void parseData(String medias, Background background, long canplayBufferLength, BackVideoParamType backVideoParamType, ArrayList<Media> medias1, String vlsInfo, String action,
                           String enableAudio, String enableVideo, String streamId, String signal, JSCallback jsCallback, ArrayList<BaseConfig> baseConfig) {

        // Most commands build their object here. canplayBufferLength arrives as -1 from the
        // parentData callers and as 0 from signal and vls.
        LivingVideoData livingVideoData = new LivingVideoData(medias1, background, canplayBufferLength, backVideoParamType, vlsInfo, action, enableAudio, enableVideo, streamId);
        livingVideoData.setMessage(signal);
        livingVideoData.setCallBack(jsCallback);
        livingVideoData.setBaseConfig(baseConfig);
        Vklogger.i("demo-backplay-medias:" + medias + "\n  background:" + background + "\ncanplayBufferLength:" + canplayBufferLength + "\nBackVideoParamType:" + backVideoParamType);
        Vklogger.i("demo-ailiving-medias:canplayBufferLength:" + canplayBufferLength);
        Vklogger.i("demo-ailiving-medias:BackVideoParamType:" + backVideoParamType);
        sendDataToMain(livingVideoData);
    }

    private void playRemix(String medias, String action, String url, String gid, String event, JSCallback jsCallback) {
        LivingVideoData aiCourseVideoData = new LivingVideoData();
        Vklogger.i("demo-backplay-medias:" + aiCourseVideoData.toString() + "BackVideoParamType:" + BackVideoParamType.remixPlay);
        ArrayList<String> medias1 = null;
        try {
            // Unlike parentData, this does no null or empty check. A null or bad medias string
            // leaves mixAudioBean.medias null.
            medias1 = (ArrayList<String>) JSON.parseArray(medias, String.class);
        } catch (Exception e) {

        }
        MixAudioBean mixAudioBean = new MixAudioBean();
        // The page sends gid, action and event as strings, and they are converted to int here.
        mixAudioBean.gid = StringToNum.parseToInt(gid);
        mixAudioBean.medias = medias1;
        mixAudioBean.url = url;
        mixAudioBean.action = StringToNum.parseToInt(action);
        mixAudioBean.event = StringToNum.parseToInt(event);
        mixAudioBean.jsCallback = jsCallback;
        // The remixPlay code tells the activity to read mixAudioBean; no media or background is
        // set.
        aiCourseVideoData.setCode(BackVideoParamType.remixPlay);
        aiCourseVideoData.setMixAudioBean(mixAudioBean);
        sendDataToMain(aiCourseVideoData);

    }

    private void sendDataToMain(LivingVideoData aiCourseVideoData) {
        // The cached activity is replaced only when the webView's context is that activity;
        // otherwise the previous value is kept.
        if (this.webView != null && this.webView.getContext() instanceof AiCourseLivingWebActivity) {
            this.context = (AiCourseLivingWebActivity) this.webView.getContext();
        }
        // With no activity, the command is discarded and no JS callback is ever invoked, so the
        // page gets no reply.
        if (context == null) {
            return;
        }
        context.handleLogic(aiCourseVideoData);

    }

    @JSMethod
    public void config(@Param("medias") String medias, @Param("background") String background) {
        Background background2 = null;
        Vklogger.e(Tag + "H5-Native  Config设置：" + background);
        // A null or unparsable background becomes null, and config is still sent.
        if (background != null) {
            try {
                background2 = JSON.parseObject(background, Background.class);
            } catch (Exception e) {
                Vklogger.e("background" + e.toString());
            }
        }
        parentData(medias, background2, -1, BackVideoParamType.config);
    }


    @JSMethod
    public void createMedias(@Param("medias") String medias, JSCallback jsCallback) {
        Vklogger.e(Tag + "H5-Native创建窗口：" + medias);
        ArrayList<Media> medias1 = null;
        try {
            // This has no null check like parentData's. A parse failure is logged, and the command
            // goes out with a null media list.
            medias1 = (ArrayList<Media>) JSON.parseArray(medias, Media.class);
        } catch (Exception e) {
            VLog.e("EmptyPlayer","createMedia解析异常");
        }
        LivingVideoData livingVideoData = new LivingVideoData();
        livingVideoData.setMedia(medias1);
        livingVideoData.setCode(BackVideoParamType.createMedia);
        // Stored as createCallBack rather than callBack, so the activity can answer media creation
        // separately.
        livingVideoData.setCreateCallBack(jsCallback);
        sendDataToMain(livingVideoData);

    }

    @JSMethod
    public void destroyAllMedias() {
        Vklogger.e(Tag + "H5-Native销毁所有窗口：");

        // Each destroyAllMedias call records one analytics event before dispatching.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("H5-Native销毁所有窗口", "");
        sensorData("study_center_webview_aicourse", "双优上课状态记录", hashMap);
        // Sends only the destroyAllMedias code, with no media, background or callback.
        parentData(null, null, -1, BackVideoParamType.destroyAllMedias);
    }


    @JSMethod
    public void destroyMedias(@Param("medias") String medias) {
        Vklogger.e(Tag + "H5-Native销毁窗口：" + medias);
        parentData(medias, null, -1, BackVideoParamType.destroyMedias);
    }

    @JSMethod
    public void leaveRoom(@Param("route") String route) {
        Vklogger.e("教室跳转一对一" + route);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("教室跳转一对一", route);
        sensorData("study_center_webview_aicourse", "双优上课状态记录", hashMap);
        // Repeats the lookup from sendDataToMain but calls handleLogic directly with the route.
        if (this.webView != null && this.webView.getContext() instanceof AiCourseLivingWebActivity) {
            this.context = (AiCourseLivingWebActivity) this.webView.getContext();
        }
        if (context == null) {
            return;
        }
        LivingVideoData aiCourseVideoData = new LivingVideoData();
        aiCourseVideoData.setCode(BackVideoParamType.leaveRoomTo1V1);
        aiCourseVideoData.setLeaveRoomRouter(route);
        context.handleLogic(aiCourseVideoData);

    }

    @JSMethod
    public void pageBack() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pageback", "关闭页面");
        sensorData("study_center_webview_aicourse", "双优上课状态记录", hashMap);
        parentData(null, null, -1, BackVideoParamType.pageBack);
    }

    @JSMethod
    public void pause(@Param("medias") String medias) {
        // The log line comes after the dispatch, so errors thrown by handleLogic skip it.
        parentData(medias, null, -1, BackVideoParamType.pause);
        Vklogger.e(Tag + "H5-Native暂停视频：" + medias);
    }


    @JSMethod
    public void playMedia(@Param("medias") String medias) {
        parentData(medias, null, -1, BackVideoParamType.playMedia);
        Vklogger.e(Tag + "H5-Native播放视频：" + medias);
    }

    @JSMethod
    public void prepareMedia(@Param("medias") String medias) {
        // parentData already absorbs parse errors, so this catch only sees other failures, such as
        // exceptions thrown synchronously out of handleLogic.
        try {
            parentData(medias, null, -1, BackVideoParamType.prepareMedia);
            Vklogger.e(Tag + "H5-Native视频准备：" + medias);

        } catch (Exception e) {
            VLog.e("EmptyPlayer","课前预习视频数据解析异常 prepareMedia");
        }
    }

    @JSMethod
    public void remixPlay(@Param("gid") String gid, @Param("medias") String medias, @Param("event") String event, @Param("action") String action, @Param("url") String url, JSCallback jsCallback) {
        Vklogger.e(Tag + "H5-Native混音混音：gid" + gid + "   medias :" + medias + " event:" + event + " action:" + action + " url:" + url);
        playRemix(medias, action, url, gid, event, jsCallback);
    }


    @JSMethod
    public void resume(@Param("medias") String medias) {
        parentData(medias, null, -1, BackVideoParamType.resume);
        Vklogger.e(Tag + "H5-Native恢复视频：" + medias);
    }

    @JSMethod
    public void seek(@Param("medias") String medias, JSCallback jsCallback) {
        try {
            Vklogger.e(Tag + "H5-Native seek视频：" + medias);
            ArrayList<Media> medias1 = null;
            if (medias != null && !"".equals(medias)) {
                try {
                    medias1 = (ArrayList<Media>) JSON.parseArray(medias, Media.class);
                } catch (Exception e) {

                }
            }
            // sends the seek, carrying the JS callback
            parseData(medias, null, -1, BackVideoParamType.seek, medias1, null, null, null, null, null, null, jsCallback, null);

        } catch (Exception e) {
            VLog.e("EmptyPlayer", "课前预习视频数据解析异常 seek");
        }


    }

    /**
     * Analytics failures are printed and swallowed, so tracking never stops the command that
     * follows.
     */
    public void sensorData(String eventName, String eventDes, HashMap<String, String> map) {
        try {
            SensorHelper.sensorsTrigger(eventName, eventDes, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void signal(@Param("action") String action, @Param("message") String signal) {
        // Only action and the raw message are passed on; there is no media, and
        // canplayBufferLength is 0.
        parseData(null, null, 0, BackVideoParamType.signal, null, null, action, null, null, null, signal, null, null);
    }


    @JSMethod
    public void vls(@Param("action") String action, @Param("info") String info, @Param("enableAudio") String enableAudio, @Param("enableVideo") String enableVideo, @Param("streamId") String streamId, JSCallback aconfig) {
        Vklogger.e(AiCourseLivingModule.Companion.getTagTai() + Tag + "H5-Native初始化教室、上下台、退出教室的指令ONE：" + action + "    info:" + info + " enableAudio:" + enableAudio + "   eableView:" + enableVideo + "  streamId:" + streamId);
        // info goes into the vlsInfo slot and aconfig becomes callBack. This is the only path that
        // sets the audio, video and stream fields.
        parseData(null, null, 0, BackVideoParamType.vlsInstruct, null, info, action, enableAudio, enableVideo, streamId, null, aconfig, null);
    }


}
