/*
 * Stand-in for the Tiny image compression library (com.zxy.tiny), which no registry serves: the
 * result callback for a batch of compressed bitmaps.
 */
package com.zxy.tiny.callback;

public interface BitmapBatchCallback extends Callback {
    void callback(boolean isSuccess, android.graphics.Bitmap[] bitmaps, Throwable t);
}
