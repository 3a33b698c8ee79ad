/*
 * Analytics of the course screens' actions: onShare reports that a check-in card is being shared.
 */
package activity;

import android.app.Activity;

import org.json.JSONObject;

import analytics.Analytics;

public class ActivityUtils {
    public static final String EVENT_SHARE = "share";

    public static void onShare(Activity activity) {
        Analytics.track(activity, EVENT_SHARE, new JSONObject());
    }
}
