/*
 * Study-module logger over android.util.Log. The one-argument forms log under the fixed TAG; the
 * two-argument forms take the caller's tag.
 */
package com.cyvonex.study.utils;

import android.util.Log;

public class Vklogger {

    public static final String TAG = "Vklogger";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
