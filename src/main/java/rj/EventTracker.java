/*
 * Tracks a tap on a named entry that opens a url, through the app's analytics event tracker.
 */
package rj;

import android.content.Context;

public class EventTracker {
    public static void track(Context context, String name, String url) {
        tracking.EventTracker.trackEvent(context, name);
    }
}
