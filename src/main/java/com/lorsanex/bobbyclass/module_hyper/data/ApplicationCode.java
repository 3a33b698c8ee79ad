/*
 * Event a web screen posts when it comes to the front (code 1) or goes to the back (code 2).
 */
package com.lorsanex.bobbyclass.module_hyper.data;

public class ApplicationCode {

    private final int code;

    public ApplicationCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
