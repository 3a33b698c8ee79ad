/*
 * The destination a VKAELogger event is meant for; it is written into the log line.
 */
package com.cyvonex.appengine.vklog;

public enum VKAELogDest {
    DEST_S,
    DEST_SA
}
