/*
 * Start-up step of the share module, which ModuleManager creates by name: lets web pages reach
 * ShareModule under its @Module name "share". The other lifecycle callbacks do nothing.
 */
package com.cyvonex.app.share;

import android.app.Application;
import android.content.res.Configuration;

import com.cyvonex.app.share.module.ShareModule;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;

public class ShareApplicationProxy implements ApplicationLifecycleCallbacks {
    @Override
    public void onCreate(Application application) {
        HyperEngine.registerModule(ShareModule.class);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }
}
