/*
 * The backend's answer envelope; callers read its data.
 */
package com.dami.cyvonex.engine.network.response;

public class CommonResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
