/*
 * Writes tracking events to the Android log at the given priority (android.util.Log levels, e.g.
 * 4 = INFO), tagged with their destination. A null event is skipped.
 */
package com.cyvonex.appengine.vklog;

import android.util.Log;

import com.cyvonex.appengine.vklog.bean.VKAEBean;

public class VKAELogger {
    private static final String TAG = "VKAELogger";

    public static void log(VKAEBean bean, int level, VKAELogDest dest) {
        if (bean == null) {
            return;
        }
        Log.println(level, TAG, "[" + dest + "] " + bean);
    }
}
