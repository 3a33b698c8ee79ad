/*
 * Opens a route path or a vkstudy:// link through the app's router (RouterHelper2), optionally
 * with the activity transition to play.
 */
package com.cyvonex.study.utils;

import android.app.Activity;
import android.content.Context;

import router.RouterHelper2;

public class RouterUtil {

    public static void navigation(String url, Context context) {
        RouterHelper2.getInstance().build(url).navigation(context);
    }

    public static void navigation(String url, Activity activity, int enterAnim, int exitAnim) {
        RouterHelper2.getInstance().build(url).withTransition(enterAnim, exitAnim).navigation(activity);
    }
}
