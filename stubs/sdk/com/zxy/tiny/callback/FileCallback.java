/*
 * Stand-in for the Tiny image compression library (com.zxy.tiny), which no registry serves: the
 * result callback for one compressed file.
 */
package com.zxy.tiny.callback;

public interface FileCallback extends Callback {
    void callback(boolean isSuccess, String outfile, Throwable t);
}
