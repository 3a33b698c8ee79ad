/*
 * Handles a page's request to close its web container. It records tracking events, posts an
 * ExitHyView(1) event, and finishes the hosting activity when it is one of the two known web
 * activity types. The private sensorData wrapper keeps tracking failures from interrupting the
 * close.
 */
package com.lorsanex.bobbyclass.module_hyper.function;

import androidx.annotation.Keep;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;

import com.lorsanex.bobbyclass.module_hyper.CommonWebActivity;
import com.lorsanex.bobbyclass.module_hyper.IrhomeworkActivity;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.study.utils.Vklogger;
import com.cyvonex.study.utils.bean.ExitHyView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@com.cyvonex.libs.hyper.Module(forWebView = true, forWeex = false, name = "history")
@Keep
public class History extends HyperModule {


    /**
     * 通用数据埋点
     */
    private void sensorData(String eventNo, String eventName, HashMap<String, String> map) {
        // Any exception from the tracking call is caught and printed, so a tracking failure does
        // not stop back() from posting the exit event or finishing the activity.
        try {
            SensorHelper.sensorsTrigger(eventNo, eventName, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭WebView
     */
    @com.taobao.weex.annotation.JSMethod
    public void back() {
        Vklogger.e( "关闭容器");
        HashMap<String, String> map = new HashMap<>();
        map.put("state_msg", " h5通知关闭容器");
        sensorData("study_center_webview", "通用容器状态记录", map);
        // The exit event is posted before the context checks, so subscribers get it even when
        // webView is null or the host is neither activity type.
        EventBus.getDefault().post(new ExitHyView(1));
        // Only these two activity types are finished here, each followed by a second tracking
        // record naming which one closed; any other host context is left open.
        if (webView != null && webView.getContext() instanceof CommonWebActivity) {
            ((CommonWebActivity) webView.getContext()).finish();
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("state_msg", " h5通知关闭容器-CommonWebActivity");
            sensorData("study_center_webview", "通用容器状态记录", map1);
        } else if (webView != null && webView.getContext() instanceof IrhomeworkActivity) {
            ((IrhomeworkActivity) webView.getContext()).finish();
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("state_msg", " h5通知关闭容器-IrhomeworkActivity");
            sensorData("study_center_webview", "通用容器状态记录", map1);
        }
    }


}
