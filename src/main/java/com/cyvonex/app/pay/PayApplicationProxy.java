/*
 * Start-up step of the pay module, which ModuleManager creates by name: lets web pages reach
 * PayModule under its @Module name "pay". The other lifecycle callbacks do nothing.
 */
package com.cyvonex.app.pay;

import android.app.Application;
import android.content.res.Configuration;

import com.cyvonex.app.pay.module.PayModule;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;

public class PayApplicationProxy implements ApplicationLifecycleCallbacks {
    @Override
    public void onCreate(Application application) {
        HyperEngine.registerModule(PayModule.class);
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
