/*
 * Configures the shared network layer: interceptors and endpoints, common request headers, and the
 * Authorization header built from the stored session. Token and parent id come from
 * UserInfoManager on tablets and from KidsManager otherwise, as decided by
 * DeviceTypeUtil.isPhoneCached(). initAll runs interceptor setup before header setup.
 * initCommonHeaders always finishes with restoreSession, so the token header is applied after the
 * common ones.
 */
package com.cyvonex.vipdodo.commonbus.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.devicetype.DeviceTypeUtil;

import kids.KidsManager;

import ek.EnvironmentConfig;

import user.UserInfoManager;

import header.CommonHeaderBuilder;

import config.NetworkConfigHolder;

import com.cyvonex.study.utils.ApplicationHelper;

import prefs.PrefsUtils;

/**
 * 更新网络组件的 headers（比如：token），并初始化拦截器。
 */
public class SessionInitializer {
    /**
     * 读取 token 与 parentId，写入本地存储，并设置到请求头 Authorization 中
     */
    public static void restoreSession() {
        String token = "";
        String parentId = "";
        if (DeviceTypeUtil.isPhoneCached()) {
            token = UserInfoManager.getInstance(ApplicationHelper.getAppContext()).getToken();
            parentId = UserInfoManager.getInstance(ApplicationHelper.getAppContext()).getParentId();
        } else {
            token = KidsManager.INSTANCE.getToken();
            parentId = KidsManager.INSTANCE.getParentId();
        }
        // A null or empty token becomes "", so the prefs entry and the Authorization header always
        // hold a non-null string.
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        PrefsUtils.putString(ApplicationHelper.getAppContext(), "parentId", parentId);
        PrefsUtils.putString(ApplicationHelper.getAppContext(), "token", token);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", token);
        NetworkConfigHolder.setHeaders(headers);
    }

    public static void initInterceptors() {
        // The unauthentication interceptor is registered only on tablets, and before
        // NetworkConfigHolder.init is called with the environment's base URL, H5 URL and app key.
        if (DeviceTypeUtil.isPhoneCached()) {
            NetworkConfigHolder.addInterceptor(UnAuthenticationInterceptor.class);
        }
        NetworkConfigHolder.init(EnvironmentConfig.INSTANCE.getBaseUrl(), EnvironmentConfig.INSTANCE.getH5Url(), EnvironmentConfig.INSTANCE.getAppKey());
    }

    public static void initCommonHeaders() {
        CommonHeaderBuilder commonHeaderBuilder = new CommonHeaderBuilder();
        Map<String, String> headers = commonHeaderBuilder.getCommonHeaders(ApplicationHelper.getAppContext());
        headers.put("appClient", "vipDodo");
        NetworkConfigHolder.addHeaders(headers);
        NetworkConfigHolder.setHeaders(commonHeaderBuilder.getHeaders());

        restoreSession();
    }

    public static void initAll() {
        initInterceptors();
        initCommonHeaders();
    }

    /**
     * Blanks both prefs keys with empty strings rather than deleting them, then removes
     * Authorization from the map returned by NetworkConfigHolder.getHeaders().
     */
    public static void clearSession() {
        PrefsUtils.putString(ApplicationHelper.getAppContext(), "parentId", "");
        PrefsUtils.putString(ApplicationHelper.getAppContext(), "token", "");
        Map<String, String> headers = NetworkConfigHolder.getHeaders();
        headers.remove("Authorization");
    }
}
