/*
 * Keeps the app's main thread. attach reads it from the Application's main looper; BaseApplication
 * also assigns mainThread directly from onCreate, which runs on that same thread.
 */
package com.cyvonex.app.application;

import android.app.Application;

public class MainThreadHolder {

    public static volatile Thread mainThread;

    public static void attach(Application application) {
        mainThread = application.getMainLooper().getThread();
    }
}
