/*
 * Stand-in for CheckVersionLib's UIData (com.allenliu.versionchecklib, not served by a registry):
 * what a download mission shows and fetches; here the package's download address.
 */
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    private String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
