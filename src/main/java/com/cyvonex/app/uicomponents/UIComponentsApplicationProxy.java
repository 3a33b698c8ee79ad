/*
 * Start-up part of the UI components, loaded by ModuleManager by name: sets up Fresco, the image
 * pipeline that the screens' SimpleDraweeViews draw through.
 */
package com.cyvonex.app.uicomponents;

import android.app.Application;
import android.content.res.Configuration;

import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;
import com.facebook.drawee.backends.pipeline.Fresco;

public class UIComponentsApplicationProxy implements ApplicationLifecycleCallbacks {
    @Override
    public void onCreate(Application application) {
        Fresco.initialize(application);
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
