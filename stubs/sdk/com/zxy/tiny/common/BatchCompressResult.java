/*
 * Stand-in for the Tiny image compression library (com.zxy.tiny), which no registry serves: the
 * result of compressing a batch (success flag, one CompressResult per input, failure).
 */
package com.zxy.tiny.common;

public class BatchCompressResult {
    public boolean success;
    public CompressResult[] results;
    public Throwable throwable;
}
