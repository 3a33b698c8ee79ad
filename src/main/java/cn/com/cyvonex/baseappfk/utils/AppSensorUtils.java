/*
 * Reports app lifecycle and network-error analytics. Cold and warm starts go through SensorHelper,
 * and cold start and first launch are also tracked directly with SensorsDataAPI.
 */
package cn.com.cyvonex.baseappfk.utils;

import android.content.Context;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;

import java.util.HashMap;
import java.util.Map;

public class AppSensorUtils {

    private static final String KEY_APP_STARTED = "AppStarted";

    /**
     * msg is sent as actName and u is sent as msg.
     */
    public static void netError(String msg, String u) {
        Map<String, Object> map = new HashMap<>();
        map.put("actName", msg);
        map.put("msg", u);
        SensorHelper.sensorsTrigger("study_center_net_error", null, map);
    }

    public static void coldBoot() {
        SensorHelper.sensorsTrigger("study_center_pad_app_v3_cold_start", null);
        SensorsDataAPI.sharedInstance().track("app_kid_didfinishlaunching");
    }

    public static void warmBoot() {
        SensorHelper.sensorsTrigger("study_center_pad_app_v3_hot_start", null);
    }

    /**
     * A stored preference flag limits this to one report: the first call finds false, tracks the
     * event, then stores true, so later calls skip it.
     */
    public static void firstStart(Context context) {
        boolean isAppStarted = WidgetSharePreUtil.getBooleanData(context, KEY_APP_STARTED, false);
        if (!isAppStarted) {
            SensorsDataAPI.sharedInstance().track("app_kid_didfinishlaunching_first");
            WidgetSharePreUtil.saveBooleanData(context, KEY_APP_STARTED, true);
        }
    }

}
