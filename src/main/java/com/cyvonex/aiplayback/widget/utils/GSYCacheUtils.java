/*
 * Clears the video player's disk cache (the "video-cache" folders under the app's cache dirs) the
 * first time the app runs after its version code changes, then remembers that version.
 */
package com.cyvonex.aiplayback.widget.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;

/**
 * The stored version code is what gates the clearing: a matching value returns at once, and a new
 * value is written only after both cache folders have been deleted. The delete helper empties a
 * folder depth-first before removing it.
 */
public class GSYCacheUtils {

    private static final String PREFS = "gsy_cache";
    private static final String KEY_VERSION = "version_code";
    private static final String CACHE_DIR = "video-cache";

    public static void clearCacheWhenUpdate(Context context) {
        long versionCode;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from API 28; older systems give the int versionCode.
            versionCode = Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            // If the package info cannot be read, nothing is cleared or recorded.
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // With nothing stored the default -1 is compared, so a first run clears the cache unless
        // the version code is -1.
        if (prefs.getLong(KEY_VERSION, -1L) == versionCode) {
            return;
        }
        // getExternalCacheDir gives null while shared storage is unavailable; then only the
        // internal cache is cleared.
        if (context.getExternalCacheDir() != null) {
            delete(new File(context.getExternalCacheDir(), CACHE_DIR));
        }
        delete(new File(context.getCacheDir(), CACHE_DIR));
        prefs.edit().putLong(KEY_VERSION, versionCode).apply();
    }

    /**
     * Children go first because File.delete does not remove a folder that still has entries;
     * listFiles gives null for a plain file or a missing path, which ends the recursion. Failed
     * deletes are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
