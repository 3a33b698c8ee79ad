/*
 * Where an upgrade APK downloaded from a given address is kept: the app's APK download folder
 * (ApkPaths), under the last path segment of the address.
 */
package com.cyvonex.app.upgrade.api;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import apkdownload.ApkPaths;

public class ApkFileUtils {
    public static final String DEFAULT_NAME = "upgrade.apk";

    public static String getApkPath(String url) {
        String name = TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = DEFAULT_NAME;
        }
        return ApkPaths.DIR_APK_DOWNLOAD + File.separator + name;
    }
}
