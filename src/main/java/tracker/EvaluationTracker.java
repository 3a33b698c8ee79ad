/*
 * Analytics events of the Assessment tab: one click event per entry.
 */
package tracker;

import android.content.Context;

import tracking.EventTracker;

public class EvaluationTracker {
    public static void trackSpeediness(Context context) {
        EventTracker.trackEvent(context, "evaluation_speediness_click");
    }

    public static void trackStandard(Context context) {
        EventTracker.trackEvent(context, "evaluation_standard_click");
    }

    public static void trackRead(Context context) {
        EventTracker.trackEvent(context, "evaluation_read_click");
    }
}
