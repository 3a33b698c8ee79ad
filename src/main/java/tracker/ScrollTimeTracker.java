/*
 * Times how long the parent centre stays scrolled into view on the studying tab: startTime is set
 * when it comes into view (0 while it is not), and reportStayTime sends the time since then as an
 * analytics event and starts over.
 */
package tracker;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

public class ScrollTimeTracker {
    public static long startTime = 0L;

    public static void reportStayTime(Context context) {
        if (startTime == 0L) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("stay_time", System.currentTimeMillis() - startTime);
        } catch (JSONException ignored) {
        }
        startTime = 0L;
        Analytics.track(context, "parent_center_stay_time", properties);
    }
}
