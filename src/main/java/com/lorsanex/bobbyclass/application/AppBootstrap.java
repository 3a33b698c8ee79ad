/*
 * Start-up steps of the pad app. initUtils runs in every process and initNative in the main
 * process when the application starts; the utilities and native parts they cover are set up by
 * BaseApplication.onCreate in this build, so both have nothing left to do. initApplication runs
 * once consent is given or the first screen after the splash is created: it brings up the router
 * that the home and login screens are opened through, the image pipeline (Fresco) the screens
 * draw with and, the first time, the account layer (AccountApp) that saves a sign-in and opens the
 * home or the kid chooser through that router, and marks the bootstrap done.
 */
package com.lorsanex.bobbyclass.application;

import android.app.Application;

import cn.com.cyvonex.engine.suits.vklogincore.AccountConfig;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.module_account.container.AccountApp;
import com.facebook.drawee.backends.pipeline.Fresco;

public class AppBootstrap {
    /**
     * Set by initApplication; the activity callbacks in AppLifecycleTracker read it to run the
     * bootstrap only once.
     */
    public static boolean initialized = false;

    public static void initUtils(Application app) {
    }

    public static void initNative(Application app) {
    }

    public static void initApplication(Application app) {
        ARouter.init(app);
        Fresco.initialize(app);
        if (!initialized) {
            AccountApp.Companion.initApp(app, AccountConfig.ENV.ONLIN);
        }
        initialized = true;
    }
}
