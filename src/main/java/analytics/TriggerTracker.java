/*
 * Works like the click tracker for trigger events: string parameters and an optional trigger id
 * are gathered into JSON and sent to Analytics as "app_trigger". Build a TriggerEvent, chain
 * addParam, then call report, which ignores a null event.
 */
package analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

public class TriggerTracker {
    public static final String eventName = "app_trigger";
    public static final String triggerIdKey = "trigger_id";

    public static class TriggerEvent {
        public Map<String, String> params = new HashMap<>();
        public String triggerId;

        public TriggerEvent(String id) {
            triggerId = id;
        }

        public JSONObject toJson() {
            JSONObject object = new JSONObject();
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    object.put(entry.getKey(), entry.getValue());
                }
                // Placed after the params, so it overrides any param also named "trigger_id".
                if (triggerId != null) {
                    object.put(triggerIdKey, triggerId);
                }
            } catch (JSONException e) {

            }

            return object;
        }

        public TriggerEvent addParam(String key, String value) {
            // Pairs with a null key or value are skipped rather than stored.
            if (value != null && key != null) {
                params.put(key, value);
            }
            return this;
        }
    }

    public static void report(Context context, TriggerEvent event) {
        if (event == null) {
            return;
        }

        Analytics.trackEvent(context, eventName, event.toJson());
    }
}
