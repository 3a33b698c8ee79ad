/*
 * Sends a named analytics event through the Sensors analytics SDK.
 */
package tracking;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class EventTracker {
    public static void trackEvent(Context context, String eventName) {
        SensorsDataAPI.sharedInstance(context).track(eventName);
    }
}
