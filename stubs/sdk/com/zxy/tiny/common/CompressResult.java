/*
 * Stand-in for the Tiny image compression library (com.zxy.tiny), which no registry serves: the
 * result of compressing one image (success flag, output file, bitmap, failure).
 */
package com.zxy.tiny.common;

import android.graphics.Bitmap;

public class CompressResult {
    public boolean success;
    public String outfile;
    public Bitmap bitmap;
    public Throwable throwable;
}
