/*
 * Sends one named analytics event with its JSON properties through the Sensors SDK. track and
 * trackEvent are the two names callers use for the same send.
 */
package analytics;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class Analytics {

    public static void track(Context context, String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance(context).track(eventName, properties);
    }

    public static void trackEvent(Context context, String eventName, JSONObject properties) {
        track(context, eventName, properties);
    }
}
