/*
 * Stand-in for the Tiny image compression library (com.zxy.tiny), which no registry serves: the
 * marker type of its result callbacks.
 */
package com.zxy.tiny.callback;

public interface Callback {
}
