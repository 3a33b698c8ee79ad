/*
 * Sets the hybrid web views' user agent (device, OS, app version, screen and device type) before a
 * web page is opened; AppHeaders builds the text and hands it to HyperEngine.
 */
package com.lorsanex.bobbyclass.module_hyper.util;

import android.content.Context;

import app.common.AppHeaders;

public class PadUaUtils {

    public static void setUa(Context context) {
        AppHeaders.setHyperUserAgent(context);
    }
}
