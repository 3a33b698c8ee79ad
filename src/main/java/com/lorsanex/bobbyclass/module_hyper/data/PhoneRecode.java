/*
 * Event of the phone's call state for a web screen: code 1 when no call is going on, 2 during a
 * call, with a short message.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

public class PhoneRecode {

    private final String message;
    private final int errorcode;

    public PhoneRecode(String message, int errorcode) {
        this.message = message;
        this.errorcode = errorcode;
    }

    public int getErrorcode() {
        return errorcode;
    }
}
