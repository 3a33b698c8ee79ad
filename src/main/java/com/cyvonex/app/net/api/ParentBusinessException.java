/*
 * A request the server answered with a business error: its code and message.
 */
package com.cyvonex.app.net.api;

public class ParentBusinessException extends RuntimeException {
    private final int code;

    public ParentBusinessException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
