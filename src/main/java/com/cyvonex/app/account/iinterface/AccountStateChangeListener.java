/*
 * Callback for the steps of a logout: before it starts, just before the session is cleared, and
 * after it has been cleared. isNormalLogout is false when the logout was forced.
 */
package com.cyvonex.app.account.iinterface;

public interface AccountStateChangeListener {
    void onPreLogout();

    void onLogoutBefore(boolean isNormalLogout);

    void onLogoutAfter(boolean isNormalLogout);
}
