/*
 * Envelope of a parent-service answer: its status code, where 200 means success.
 */
package com.cyvonex.app.net.api;

public class ParentResponseWrapper<T> {
    private int code;

    public int getCode() {
        return code;
    }

    public boolean isOk() {
        return code == 200;
    }
}
