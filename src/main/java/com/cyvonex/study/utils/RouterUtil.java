/*
 * Opens a route given as a link or a path; the same navigation as the widget library's
 * RouterHelper, which the other list adapters call.
 */
package com.cyvonex.study.utils;

import android.content.Context;

import cn.com.cyvonex.widget.router.RouterHelper;

public class RouterUtil {
    public static void navigation(String url, Context context) {
        RouterHelper.navigation(url, context);
    }
}
