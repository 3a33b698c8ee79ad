/*
 * Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer, not served by any registry) debug log:
 * lines go to Logcat under the tag "GSYVideoPlayer".
 */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    public static void printfLog(String log) {
        Log.i("GSYVideoPlayer", log);
    }
}
