/*
 * The upgrade module's start-up step (ModuleManager creates it by name): sets the APK downloader
 * (FileDownloader) up when the application starts, so the upgrade screen finds it set up. The
 * other lifecycle callbacks do nothing.
 */
package com.cyvonex.app.upgrade;

import android.app.Application;
import android.content.res.Configuration;

import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;
import com.liulishuo.filedownloader.FileDownloader;

public class UpgradeApplicationProxy implements ApplicationLifecycleCallbacks {
    @Override
    public void onCreate(Application application) {
        FileDownloader.setup(application);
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
