/*
 * The outcome of a permission request made through permission.PermissionRequester: granted,
 * denied for good (the system no longer asks), or denied.
 */
package com.cyvonex.app.permissions.iinterface;

public interface OnRequestPermissionResult {
    void onPermissionRequestSuccess();

    void onPermissionRequestNeverAskAgain();

    void onPermissionRequestDenied();
}
