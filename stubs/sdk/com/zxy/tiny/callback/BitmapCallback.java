/*
 * Stand-in for the Tiny image compression library (com.zxy.tiny), which no registry serves: the
 * result callback for one compressed bitmap.
 */
package com.zxy.tiny.callback;

public interface BitmapCallback extends Callback {
    void callback(boolean isSuccess, android.graphics.Bitmap bitmap, Throwable t);
}
