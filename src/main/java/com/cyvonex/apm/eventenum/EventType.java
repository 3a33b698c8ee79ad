/*
 * Kinds of APM events: network requests and everything else.
 */
package com.cyvonex.apm.eventenum;

public enum EventType {
    network,
    other
}
