/*
 * Entry point for following a route URL. navigation cuts the URL at its first "?", compares the
 * path with the routes in Constant, and runs the matching RouterFunc handler. Unmatched URLs are
 * forwarded to RouterHelper2 only when redirect is true. The two shorter overloads fill in
 * errorCode 0 and redirect true. Locally handled routes are reported to SensorHelper.
 */
package cn.com.cyvonex.widget.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.widget.bean.RefreshEventBean;

import router.RouterHelper2;

import java.util.HashMap;

public class RouterHelper {

    public static void navigation(String url, Context context) {
        navigation(url, 0, context);
    }

    private static void sensorRouter(String url) {
        HashMap<String, String> properties = new HashMap<>();
        // A null URL is logged as an empty string.
        properties.put("url", TextUtils.isEmpty(url) ? "" : url);
        SensorHelper.sensorsTrigger("study_center_router", "本地路由", properties);
    }

    public static void navigation(String url, int errorCode, Context context) {
        navigation(url, errorCode, true, context);
    }

    /**
     * @param url
     * @param errorCode
     * @param redirect
     * @param context
     * @return 返回是否已经完成相关动作。
     */
    public static boolean navigation(String url, int errorCode, boolean redirect, Context context) {
        if (TextUtils.isEmpty(url)) {
            SensorHelper.sensorsTrigger("study_center_router_fail", "本地路由null", null);
            return false;
        }
        // A positive errorCode is used as the request code for RouterHelper2's Activity
        // navigation, so any other context is rejected before dispatch.
        if (errorCode > 0 && !(context instanceof Activity)) {
            SensorHelper.sensorsTrigger("study_center_router_fail", "本地路由携带请求码要求activity页面", null);
            return false;
        }

        String optUrl = "";
        int index = url.indexOf("?");
        if (index > 0) {
            optUrl = url.substring(0, index);
        } else {
            optUrl = url;
        }
        boolean complete = false;
        boolean send = true;
        if (Constant.VKSTUDY_COMMON_UPGRADE.equals(optUrl)) {
            RouterFunc.commonUpgrade(url, context);
            complete = true;
        } else if (Constant.VKSTUDY_COMMON_VK_ALERT.equals(optUrl)) {
            RouterFunc.onVkAlert(url, context);
            complete = true;
        } else if (Constant.VKSTUDY_COMMON_CANCLE_ALERT.equals(optUrl)) {
            complete = true;
        } else if (Constant.VKSTUDY_COMMON_TRAIL_ALERT.equals(optUrl)) {
            RouterFunc.onTrialAlert(url, context);
            complete = true;
        } else if (Constant.VKSTUDY_IRONMAN_RECEIVE_TASK_REWARD.equals(optUrl)) {
            RouterFunc.onReceiveTaskWard(url, context);
            complete = true;
        } else if (Constant.VKSTUDY_REFRESH_HOME_DATA.equals(optUrl)) {
            RouterFunc.refreshHomeData(new RefreshEventBean(0));
            complete = true;
        } else if (Constant.VKSTUDY_ACTIVITY_SIGN_UP.equals(optUrl)) {
            RouterFunc.activitySignUp(url, context);
            complete = true;
        } else if (Constant.VKSTUDY_REFRESH_HOME_TASK_DATA.equals(optUrl)) {
            RouterFunc.refreshHomeData(new RefreshEventBean(1));
            complete = true;
        } else if (Constant.VKSTUDY_TASK_DETAIL_ALERT.equals(optUrl)) { //弹窗路由
            RouterFunc.onTaskDetailAlert(url, context);
            complete = true;
        } else if (Constant.VKSTUDY_REFRESH_BABY_INFO.equals(optUrl)) {
            RouterFunc.refreshHomeData(new RefreshEventBean(3));
            complete = true;
        } else if (Constant.VKSTUDY_EASYFLOATE.equals(optUrl)) {
            RouterFunc.onVkEasyFloat(url, context);
            complete = true;
        } else if (Constant.VKSTUDY_OPEN.equals(optUrl)) {
            RouterFunc.openUri(url, context);
            complete = true;
        } else if (Constant.VKSTUDY_NORMAL_PLAYBACK.equals(optUrl)) {
            RouterFunc.onNormalPlayback(url, context);
            complete = true;
        } else if (redirect) {
            if (errorCode > 0) {
                RouterHelper2.getInstance().build(url).navigation((Activity) context, errorCode);
            } else {
                RouterHelper2.getInstance().build(url).navigation(context);
            }
            complete = true;
            send = false;
        }
        // Both branches log only when a local handler matched. With redirect on, a forwarded URL
        // clears send; with it off, an unmatched URL leaves complete false.
        if (redirect) {
            if (send) {
                sensorRouter(url);
            }
        } else if (complete) {
            sensorRouter(url);
        }
        // true means a handler matched or the URL was forwarded, even if that handler then did
        // nothing. false covers an empty URL, a request code without an Activity, or no match with
        // redirect off.
        return complete;
    }
}
