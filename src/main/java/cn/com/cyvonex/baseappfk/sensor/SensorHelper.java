/*
 * Static entry points for the app's analytics events, sent through the Sensors SDK. A click goes
 * out as "page_click_viptrack", a trigger as "page_trigger_viptrack" and a page view as
 * "$pageview"; each carries the caller's properties, the event id under "event_id" and, when
 * given, the element content under "event_content". The channel fields are read once, from the
 * manifest meta-data "channel", when the class is first used.
 */
package cn.com.cyvonex.baseappfk.sensor;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cyvonex.study.utils.ApplicationHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every sender comes down to track, which copies the caller's map into a fresh JSONObject, adds
 * the event id and content on top and hands it to the shared SensorsDataAPI instance. Super
 * properties registered here, the parent and student ids among them, are added by the SDK to every
 * later event until they are unregistered.
 */
public class SensorHelper {

    public static final String EVENT_CLICK = "page_click_viptrack";
    public static final String EVENT_TRIGGER = "page_trigger_viptrack";
    public static final String EVENT_PAGE_VIEW = "$pageview";

    /**
     * Read once at class load; if the application context is not yet set then, the channel stays
     * empty for the whole process.
     */
    public static String channel = readChannel();

    /**
     * Nothing in the app marks a Huawei preload install, so these keep their defaults.
     */
    public static boolean isHuaweiPreload = false;
    public static String huaweiChannel = "";

    public static void sensorsClick(String eventId, String eventContent) {
        sensorsClick(eventId, eventContent, null);
    }

    public static void sensorsClick(String eventId, String eventContent, Map<String, ?> properties) {
        track(EVENT_CLICK, eventId, eventContent, properties);
    }

    public static void sensorsTrigger(String eventId, String eventContent) {
        sensorsTrigger(eventId, eventContent, null);
    }

    public static void sensorsTrigger(String eventId, String eventContent, Map<String, ?> properties) {
        track(EVENT_TRIGGER, eventId, eventContent, properties);
    }

    public static void sensorsPageView(String eventId, String eventContent) {
        sensorsPageView(eventId, eventContent, null);
    }

    public static void sensorsPageView(String eventId, String eventContent, Map<String, ?> properties) {
        track(EVENT_PAGE_VIEW, eventId, eventContent, properties);
    }

    public static void registerSuperProperties(Map<String, ?> properties) {
        if (properties == null) {
            return;
        }
        // A null map registers nothing, while toJson on its own would give an empty object.
        SensorsDataAPI.sharedInstance().registerSuperProperties(toJson(properties));
    }

    public static void registerParentIdAndStrudentId(String parentId, String studentId) {
        JSONObject ids = new JSONObject();
        try {
            ids.put("parent_id", parentId);
            ids.put("student_id", studentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The SDK adds these to every later event until unRegisterParentIdAndStrudentId removes
        // them.
        SensorsDataAPI.sharedInstance().registerSuperProperties(ids);
    }

    public static void unRegisterParentIdAndStrudentId() {
        SensorsDataAPI.sharedInstance().unregisterSuperProperty("parent_id");
        SensorsDataAPI.sharedInstance().unregisterSuperProperty("student_id");
    }

    private static void track(String eventName, String eventId, String eventContent, Map<String, ?> properties) {
        JSONObject json = toJson(properties);
        try {
            // Put after the caller's properties, so an "event_id" key in the map is replaced by
            // eventId.
            json.put("event_id", eventId);
            // A null content leaves the key out instead of sending it empty.
            if (eventContent != null) {
                json.put("event_content", eventContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(eventName, json);
    }

    private static JSONObject toJson(Map<String, ?> properties) {
        JSONObject json = new JSONObject();
        if (properties == null) {
            return json;
        }
        for (Map.Entry<String, ?> entry : properties.entrySet()) {
            try {
                // A failing entry is skipped and the rest are still copied.
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    private static String readChannel() {
        Application app = ApplicationHelper.getmAppContext();
        if (app == null) {
            return "";
        }
        try {
            Bundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.getString gives the default for a value that is not a String, so a channel
            // declared as a number reads as empty.
            return metaData == null ? "" : metaData.getString("channel", "");
        } catch (Exception e) {
            return "";
        }
    }
}
