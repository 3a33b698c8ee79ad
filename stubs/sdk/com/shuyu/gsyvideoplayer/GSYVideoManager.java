/*
 * Stand-in for GSYVideoPlayer's (not served) shared manager: the one manager that player views
 * use unless they name their own. clearAllDefaultCache empties the default video cache folder
 * (the app's cache dir, "video-cache", as the video cache stand-in keeps it).
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import java.io.File;

public class GSYVideoManager extends GSYVideoBaseManager {
    private static GSYVideoManager videoManager;

    private GSYVideoManager() {
        init();
    }

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public void clearAllDefaultCache(Context context) {
        File[] files = new File(context.getCacheDir(), "video-cache").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
