/*
 * Envelope of the backend's JSON answers that carry no payload: only a code and a message.
 */
package com.cyvonex.study.network;

public class BaseModleNoinfo {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
