/*
 * Opens a route given as a link or a path; a path takes the same navigation as the widget
 * library's RouterHelper, which the other list adapters call, and an app link (vkstudy://...) goes
 * through the app's router (RouterHelper2), which names its route by host and path. A screen may
 * name the activity transition to play.
 */
package com.cyvonex.study.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import cn.com.cyvonex.widget.router.RouterHelper;

import router.RouterHelper2;

public class RouterUtil {
    public static void navigation(String url, Context context) {
        if (url != null && url.contains("://")) {
            RouterHelper2.getInstance().buildUri(Uri.parse(url)).navigation(context);
        } else {
            RouterHelper.navigation(url, context);
        }
    }

    public static void navigation(String url, Activity activity, int enterAnim, int exitAnim) {
        RouterHelper2.getInstance().build(url).withTransition(enterAnim, exitAnim).navigation(activity);
    }
}
