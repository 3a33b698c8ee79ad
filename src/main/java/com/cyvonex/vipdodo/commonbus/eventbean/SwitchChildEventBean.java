/*
 * Event payload pairing an integer request code with a string of data.
 */
package com.cyvonex.vipdodo.commonbus.eventbean;

public class SwitchChildEventBean {
    public int requestCode;
    public String data;

    public SwitchChildEventBean(int requestCode, String data) {
        this.requestCode = requestCode;
        this.data = data;
    }
}
