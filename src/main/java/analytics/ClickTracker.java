/*
 * Collects string parameters for one click event, turns them into a JSON object and sends it to
 * Analytics under the fixed "app_click" event name. Callers build a ClickEvent, chain addParam
 * calls, then pass it to report, which ignores a null event.
 */
package analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

public class ClickTracker {
    public static final String eventName = "app_click";
    public static final String clickIdKey = "click_id";

    public static class ClickEvent {
        public Map<String, String> params = new HashMap<>();
        public String clickId;

        public ClickEvent(String clickId) {
            this.clickId = clickId;
        }

        public JSONObject toJson() {
            JSONObject object = new JSONObject();
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    object.put(entry.getKey(), entry.getValue());
                }
                // Written after the params, so it replaces any param also keyed "click_id"; a null
                // clickId leaves that key out.
                if (clickId != null) {
                    object.put(clickIdKey, clickId);
                }
            } catch (JSONException e) {

            }

            return object;
        }

        public ClickEvent addParam(String key, String value) {
            // Pairs with a null key or value are dropped.
            if (value != null && key != null) {
                params.put(key, value);
            }
            return this;
        }
    }

    public static void report(Context context, ClickEvent event) {
        if (event == null) {
            return;
        }

        Analytics.trackEvent(context, eventName, event.toJson());
    }


}
