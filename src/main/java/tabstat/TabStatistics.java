/*
 * Reports the home tab a user selects (MainActivity.selectTab) to the app's analytics.
 */
package tabstat;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

public class TabStatistics {

    public static void onTabSelected(Context context, int position) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("tab", position);
        } catch (JSONException ignored) {
        }
        Analytics.trackEvent(context, "home_tab_selected", properties);
    }
}
