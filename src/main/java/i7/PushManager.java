/*
 * Stands in for registration with the push service. No push service is part of this build, so
 * init registers nothing; it only notes, once per process, that no pushes will arrive.
 */
package i7;

import android.app.Application;
import android.util.Log;

public class PushManager {
    private static final String TAG = "PushManager";

    private static boolean initialized = false;

    public static synchronized void init(Application application, boolean debug) {
        if (initialized) {
            return;
        }
        initialized = true;
        Log.i(TAG, "no push service in this build: " + application.getPackageName() + " receives no pushes");
    }
}
