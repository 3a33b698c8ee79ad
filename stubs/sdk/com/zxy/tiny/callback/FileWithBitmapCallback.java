/*
 * Stand-in for the Tiny image compression library (com.zxy.tiny), which no registry serves: the
 * result callback for one compressed file with its bitmap.
 */
package com.zxy.tiny.callback;

public interface FileWithBitmapCallback extends Callback {
    void callback(boolean isSuccess, android.graphics.Bitmap bitmap, String outfile, Throwable t);
}
