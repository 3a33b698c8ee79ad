/*
 * Tagged debug logging over android.util.Log, written only while LogConfig is enabled.
 */
package v7;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String msg) {
        if (LogConfig.enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
