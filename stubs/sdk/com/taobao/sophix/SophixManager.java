/*
 * Stand-in for the Sophix hot-fix SDK's manager, which no registry serves. The setters keep what
 * they are given; initialize loads nothing and tells the listener that there is no patch.
 */
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private String appId;
    private String appSecret;
    private String rsaSecret;
    private boolean enableDebug;
    private boolean enableFullLog;
    private PatchLoadStatusListener listener;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setSecretMetaData(String appId, String appSecret, String rsaSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.rsaSecret = rsaSecret;
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
        return this;
    }

    public SophixManager setEnableFullLog() {
        this.enableFullLog = true;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        if (listener != null) {
            // mode 0, code 0, patch version 0: nothing was loaded
            listener.onLoad(0, 0, "no patch", 0);
        }
    }
}
