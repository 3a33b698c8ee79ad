/*
 * Host of the app's web pages (agreements and other H5 pages), without a trailing slash, so paths
 * such as "/parents/..." are appended to it. It is the H5 host of the app's environment, read once
 * when this class is loaded.
 */
package com.cyvonex.app.net.config;

import ek.EnvironmentConfig;

public class APIConfig {
    public static String sHost = trimSlash(EnvironmentConfig.INSTANCE.getH5Url());

    private APIConfig() {
    }

    private static String trimSlash(String host) {
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }
}
