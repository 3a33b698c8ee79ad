/*
 * Common envelope of the backend's JSON answers: a code, a message and the payload.
 */
package com.cyvonex.study.network;

public class BaseModle<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
