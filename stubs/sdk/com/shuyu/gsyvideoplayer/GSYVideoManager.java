/*
 * Stand-in for GSYVideoPlayer's (not served) shared manager: the one manager that player views
 * use unless they name their own.
 */
package com.shuyu.gsyvideoplayer;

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
}
