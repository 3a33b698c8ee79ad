/*
 * Error log of the video-shooting module, under the tag "videoshooting".
 */
package com.cyvonex.appengine.videoshooting.utils;

import android.util.Log;

public class LogTools {
    public static final String TAG = "videoshooting";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
