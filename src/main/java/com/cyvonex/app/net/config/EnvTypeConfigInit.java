/*
 * Tells the environment manager which host the app talks to: init stores the environment's host as
 * the base URL and works out the environment type (pre, stage or online) from it.
 */
package com.cyvonex.app.net.config;

import android.content.Context;

import app.env.EnvManager;

import ek.EnvironmentConfig;

public class EnvTypeConfigInit {

    public static void init(Context context) {
        String host = EnvironmentConfig.INSTANCE.getHost();
        EnvManager.setBaseUrl(host);
        EnvManager.resolveEnvFromHost(host);
    }
}
