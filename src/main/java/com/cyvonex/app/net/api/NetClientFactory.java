/*
 * The shared client the app's repositories create their Retrofit services from: the one
 * RetrofitManager for the base URL the network layer is configured with.
 */
package com.cyvonex.app.net.api;

import config.NetworkConfigHolder;
import network.RetrofitManager;

public class NetClientFactory {

    private NetClientFactory() {
    }

    public static RetrofitManager getClient() {
        return RetrofitManager.getInstance(NetworkConfigHolder.getBaseUrl("common"));
    }
}
