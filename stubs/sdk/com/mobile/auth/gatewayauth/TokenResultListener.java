/* Stand-in for the carrier one-tap login SDK (com.mobile.auth, not served): token result callback. */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
