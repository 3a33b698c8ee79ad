/*
 * Uncaught-exception handler that builds a message from the thread name and exception text, then
 * prints the stack trace.
 */
package com.alibaba.sdk.android.utils;

/**
 * Used to catch exceptions globally
 */

public class b_2 implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String logMessage = "Catch an uncaught exception, " + thread.getName() + ", error message: " + ex.getMessage();
        ex.printStackTrace();
    }
}
