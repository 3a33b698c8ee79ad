/*
 * Tells whether the app runs as a debuggable build, from the debuggable flag of its manifest.
 */
package debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtils {

    private DebugUtils() {
    }

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
