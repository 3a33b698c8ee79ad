/*
 * Stand-in for the Tiny image compression library (com.zxy.tiny), which no registry serves: the
 * result callback for a batch of compressed files.
 */
package com.zxy.tiny.callback;

public interface FileBatchCallback extends Callback {
    void callback(boolean isSuccess, String[] outfiles, Throwable t);
}
