/*
 * Callback for the outcome of a sign-up: a result code and a message.
 */
package com.cyvonex.app.account.iinterface;

public interface SignUpResultListener {
    void onResult(int resultCode, String msg);
}
