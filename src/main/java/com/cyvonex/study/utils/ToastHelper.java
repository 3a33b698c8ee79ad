/*
 * Shows short and long toasts from text or a string resource; the forms without a context use
 * the application context.
 */
package com.cyvonex.study.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void show(Context context, CharSequence text) {
        showShort(context, text);
    }

    public static void showShort(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence text) {
        Toast.makeText(ApplicationHelper.getmAppContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        Toast.makeText(ApplicationHelper.getmAppContext(), resId, Toast.LENGTH_LONG).show();
    }
}
