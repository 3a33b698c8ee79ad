/*
 * Logs a page's stay time and reports it through SensorHelper as a cytalia_staying_trigger
 * analytics event for the given url.
 */
package cn.com.cyvonex.widget.utils;

import android.app.Application;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;

import java.util.HashMap;

public class PageTimeAPMUtils {
    public static void setApm(String url, long staytime, Application application) {

    }

    public static void setApm(String url, long staytime) {
        VLog.i("APMStayTime", "url=" + url + " staytime=" + staytime);
        HashMap<String, String> params = new HashMap<>();
        // The duration goes in as a string, so 1500 becomes "1500", because the params map holds
        // only strings.
        params.put("duration", staytime + "");
        SensorHelper.sensorsTrigger("cytalia_staying_trigger", url, params);
    }
}
