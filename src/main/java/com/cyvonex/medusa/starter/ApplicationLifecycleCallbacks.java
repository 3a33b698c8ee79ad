/*
 * Application-level callbacks that a module's start-up proxy receives from ModuleManager.
 */
package com.cyvonex.medusa.starter;

import android.app.Application;
import android.content.res.Configuration;

public interface ApplicationLifecycleCallbacks {

    void onCreate(Application application);

    void onConfigurationChanged(Configuration newConfig);

    void onLowMemory();

    void onTrimMemory(int level);
}
