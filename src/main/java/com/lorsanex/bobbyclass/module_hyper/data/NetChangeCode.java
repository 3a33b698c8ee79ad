/*
 * Event of the mobile-data network for a web screen: code 1 when it may be used, 2 when not.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

public class NetChangeCode {

    private final int errorcode;

    public NetChangeCode(int errorcode) {
        this.errorcode = errorcode;
    }

    public int getErrorcode() {
        return errorcode;
    }
}
