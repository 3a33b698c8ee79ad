/*
 * Shared request parameters that ComInterceptor merges into every request. addCommonParams adds
 * to the held map; a key given again takes the new value.
 */
package com.cyvonex.appengine.network.config;

import java.util.HashMap;
import java.util.Map;

public class NetConfig {

    private static final HashMap<String, String> commonParams = new HashMap<>();

    private NetConfig() {
    }

    public static void addCommonParams(Map<String, String> params) {
        commonParams.putAll(params);
    }

    public static HashMap<String, String> getCommonParams() {
        return commonParams;
    }
}
