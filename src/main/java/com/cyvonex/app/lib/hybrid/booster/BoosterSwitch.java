/*
 * The offline-package switch as the remote config "parent_offline_switch" sends it in JSON;
 * webviewOffline "1" turns the booster on (app.booster.BoosterSwitchManager).
 */
package com.cyvonex.app.lib.hybrid.booster;

public class BoosterSwitch {
    private String webviewOffline;

    public String getWebviewOffline() {
        return webviewOffline;
    }
}
