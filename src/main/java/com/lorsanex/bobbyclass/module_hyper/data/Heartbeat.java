/*
 * Event a page posts through JS module "ipadcommon" to reset the hybrid container's heartbeat; carries the time it was sent (ms, as text).
 */
package com.lorsanex.bobbyclass.module_hyper.data;

public class Heartbeat {

    public final String time;

    public Heartbeat(String time) {
        this.time = time;
    }
}
