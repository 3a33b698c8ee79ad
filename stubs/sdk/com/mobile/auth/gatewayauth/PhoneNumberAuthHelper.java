/*
 * Stand-in for the carrier one-tap login SDK (com.mobile.auth, not served). It keeps the listeners
 * and configs the app hands it; the carrier's number check is not available on this device, so
 * checkEnvAvailable answers false and a token request reports failure to the token listener.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhoneNumberAuthHelper {
    /** Result code sent with a failed token request: one-tap login is unavailable here. */
    public static final String CODE_UNAVAILABLE = "600024";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener authListener;
    private AuthUIControlClickListener uiClickListener;
    private String sdkInfo;
    private AuthUIConfig uiConfig;
    private final Map<String, AuthRegisterViewConfig> viewConfigs = new LinkedHashMap<>();
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        viewConfigs.put(name, config);
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterViewConfig() {
        viewConfigs.clear();
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    /** No carrier gateway here: one-tap login is never available. */
    public boolean checkEnvAvailable() {
        return false;
    }

    /** Reports at once that no token can be had on this device. */
    public void getLoginToken(Context context, int timeout) {
        TokenResultListener listener = authListener;
        if (listener != null) {
            listener.onTokenFailed("{\"code\":\"" + CODE_UNAVAILABLE + "\",\"msg\":\"one-tap login unavailable\"}");
        }
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
