/*
 * Callback for the outcome of checking and fetching the parent account: a result code.
 */
package com.cyvonex.app.account.iinterface;

public interface CheckAndGetAccountListener {
    void onResult(int resultCode);
}
