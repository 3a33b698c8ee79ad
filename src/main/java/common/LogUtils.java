/*
 * Static logging helpers over android.util.Log. Nothing is written while debug is false, which is
 * what BaseApplication sets at start-up.
 */
package common;

import android.util.Log;

public class LogUtils {

    private static volatile boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
