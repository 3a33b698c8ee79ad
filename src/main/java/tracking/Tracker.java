/*
 * Records the outcome of a page's call into a native JS module ("audio/play", "share/...") as an
 * analytics event through the Sensors SDK: the call's name, success or failure, and on failure the
 * message and extra detail.
 */
package tracking;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class Tracker {
    public static final String EVENT_NAME = "hybrid_module_call";

    public static void trackSuccess(String name) {
        track(name, true, null, null);
    }

    public static void trackFailure(String name, String message, String extra) {
        track(name, false, message, extra);
    }

    private static void track(String name, boolean success, String message, String extra) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("name", name);
            properties.put("success", success);
            if (!success) {
                properties.put("message", message);
                properties.put("extra", extra);
            }
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track(EVENT_NAME, properties);
    }
}
