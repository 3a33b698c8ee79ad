/*
 * Static event-logging entry points for an Application or Activity; as written, calls have no
 * effect.
 */
package home;

import android.app.Activity;
import android.app.Application;

public class ShowMetricsLogger {
    public static final String TAG = "ShowMetrics";

    public static void logApplicationEvent(Application application, String name) {
    }

    public static void logActivityEvent(Activity activity, String name) {
    }
}
