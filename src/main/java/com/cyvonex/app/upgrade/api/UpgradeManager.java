/*
 * Shows the upgrade prompt for an upgrade the server offers (the home popup queue's "upgrade"
 * entry). showUpgrade answers whether it was shown: not for a missing upgrade or a host activity
 * that is going away.
 */
package com.cyvonex.app.upgrade.api;

import android.app.Activity;
import android.content.Context;

import com.cyvonex.app.upgrade.model.UpgradeInfo;
import com.cyvonex.app.upgrade.views.UpgradeDownloadListener;

public class UpgradeManager {
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    public static UpgradeManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean showUpgrade(Activity activity, UpgradeInfo upgradeInfo) {
        if (upgradeInfo == null || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        UpgradeDownloadListener.launchUpgradeDialog(upgradeInfo);
        return true;
    }
}
