/*
 * Process-wide holder of the Application and the debug switch. BaseApplication.onCreate stores
 * both before any other start-up step; every later reader (Java through the getters, Kotlin through
 * the public fields) gets that Application, or null when read before onCreate.
 */
package com.cyvonex.study.utils;

import android.app.Application;
import android.content.Context;

public class ApplicationHelper {

    public static Application mAppContext;

    public static boolean debug = false;

    public static void init(Application application) {
        mAppContext = application;
    }

    public static void setmAppContext(Application application) {
        mAppContext = application;
    }

    public static void setAppContext(Application application) {
        mAppContext = application;
    }

    public static Application getmAppContext() {
        return mAppContext;
    }

    public static Application getAppContext() {
        return mAppContext;
    }

    public static Application getApplication() {
        return mAppContext;
    }

    public static Context getContext() {
        return mAppContext;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
