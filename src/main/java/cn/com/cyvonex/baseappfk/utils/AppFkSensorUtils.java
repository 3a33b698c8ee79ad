/*
 * Sends analytics events through SensorHelper, each carrying the given text under the key "msg".
 * One event records the HTTP DNS switch state and the other records WebView cache decisions.
 */
package cn.com.cyvonex.baseappfk.utils;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;

import java.util.HashMap;
import java.util.Map;

public class AppFkSensorUtils {

    public static void httpDns(String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("msg", msg);
        SensorHelper.sensorsTrigger("study_center_emas_sensor", "", map);
    }

    public static void webviewCache(String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("msg", msg);
        SensorHelper.sensorsTrigger("study_center_webview_cache_sensor", "", map);
    }
}
