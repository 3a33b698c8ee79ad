/*
 * One queued permission request: the permissions to ask for together and the callback that
 * PermissionManager tells of the outcome (granted, denied, or denied for good).
 */
package com.cyvonex.app.permissions.model;

public class PermissionRequest {

    public interface Callback {
        void onGranted();

        void onDenied();

        void onDeniedForever();
    }

    private final String[] permissionArray;
    private final Callback callback;

    public PermissionRequest(String[] permissionArray, Callback callback) {
        this.permissionArray = permissionArray;
        this.callback = callback;
    }

    public String[] getPermissionArray() {
        return permissionArray;
    }

    public Callback getCallback() {
        return callback;
    }
}
