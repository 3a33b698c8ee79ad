/*
 * Application stub that sets up Sophix patch loading from attachBaseContext, before the
 * application class named in the SophixEntry annotation takes over. It passes the app's version
 * name, secret metadata and logging settings to SophixManager, then calls initialize.
 */
package com.lorsanex.bobbyclass.application;

import android.content.Context;

import androidx.annotation.Keep;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication {

    private final String TAG = "SophixStubApplication";

    @SophixEntry(com.cyvonex.app.application.BaseApplication.class)
    @Keep
    public static class RealApplicationStub {
    }

    @Override
    public void attachBaseContext(Context context) {
        // super runs first, so the base context exists before initSophix calls getPackageManager
        // and getPackageName.
        super.attachBaseContext(context);
        // initialize most of sophix features
        initSophix();
    }

    private void initSophix() {

        // Stays "0.0.0" if the package-info lookup throws, and that value is then passed to
        // setAppVersion.
        String version = "0.0.0";
        try {
            // get version
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // ignore
        }

        // initialize
        SophixManager.getInstance().setContext(this)
                .setAppVersion(version)
                .setSecretMetaData("YOUR_SOPHIX_APP_ID", "YOUR_SOPHIX_APP_SECRET", "YOUR_SOPHIX_RSA_SECRET")
                // disable debug
                .setEnableDebug(false)
                // enable log
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    // Patch load results arrive here but are not acted on.
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                    }
                }).initialize();
    }

}
