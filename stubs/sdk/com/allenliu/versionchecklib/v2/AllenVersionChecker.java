/*
 * Stand-in for CheckVersionLib's AllenVersionChecker (com.allenliu.versionchecklib, not served by
 * a registry): the entry point that turns a UIData into a download mission. The download itself
 * is handed on to Android's DownloadManager (see DownloadBuilder).
 */
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    /** A mission that only downloads (and installs) the package named by the UIData. */
    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(uiData);
    }
}
