/*
 * Callback for the outcome of a login or of a check of the stored session: a result code and a
 * message.
 */
package com.cyvonex.app.account.iinterface;

public interface LoginResultListener {
    void onResult(int resultCode, String msg);
}
