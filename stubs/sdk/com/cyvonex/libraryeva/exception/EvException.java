/* Stand-in for the maker's speech-evaluation library (com.cyvonex.libraryeva), which no registry serves: an evaluation failure with its code. */
package com.cyvonex.libraryeva.exception;

public class EvException extends RuntimeException {
    private final int code;

    public EvException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
