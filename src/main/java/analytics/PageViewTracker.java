/*
 * Describes one page view (page name, source page, behaviour and extra params) through chained
 * setters and sends it to Analytics as "app_pageview". report does nothing when the context or the
 * event is null, so callers can pass either without checking.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

public class PageViewTracker {
    public final static String eventName = "app_pageview";
    public final static String pageNameKey = "page_name";
    public final static String fromKey = "from";
    public final static String behaviorKey = "behavior";

    public static void report(Context context, PageViewEvent event) {
        if (context == null || event == null) {
            return;
        }
        Analytics.trackEvent(context, eventName, event.toJson());
    }

    public static class PageViewEvent {
        public String pageName;
        public String fromPage;
        public String behavior;
        public Map<String, String> params;

        public PageViewEvent setPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public PageViewEvent setFrom(String fromPage) {
            this.fromPage = fromPage;
            return this;

        }

        public PageViewEvent setBehavior(String behavior) {
            this.behavior = behavior;
            return this;
        }

        /**
         * Unlike the click and trigger trackers, this method stores null keys and values; the map
         * is created on first use.
         */
        public PageViewEvent addParam(String key, String value) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
            return this;
        }

        public JSONObject toJson() {
            JSONObject object = new JSONObject();
            try {
                // Null or empty strings are left out, so the JSON only has keys that carry text.
                if (!TextUtils.isEmpty(pageName)) {
                    object.put(pageNameKey, pageName);
                }

                if (!TextUtils.isEmpty(fromPage)) {
                    object.put(fromKey, fromPage);
                }

                if (!TextUtils.isEmpty(behavior)) {
                    object.put(behaviorKey, behavior);
                }

                // Params go in last, so one keyed "page_name", "from" or "behavior" overrides the
                // fixed field. A null value removes that key; a null key makes put throw, which
                // ends the loop with only the entries added so far.
                if (params != null && !params.isEmpty()) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        object.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return object;
        }

    }

}
