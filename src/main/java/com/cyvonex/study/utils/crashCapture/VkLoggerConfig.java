/*
 * Crash-capture logger settings: holds the cached storage-permission status of the capture logger.
 * AppLifecycleTracker resets it on every foreground/background switch, since the user can change
 * the grant while the app is away.
 */
package com.cyvonex.study.utils.crashCapture;

public class VkLoggerConfig {

    private static final VkLoggerConfig INSTANCE = new VkLoggerConfig();

    /**
     * Null means "not checked yet"; a reset puts it back to null.
     */
    private volatile Boolean permissonStatus;

    private VkLoggerConfig() {
    }

    public static VkLoggerConfig CustomInstance() {
        return INSTANCE;
    }

    public void resetPermissonStatus() {
        permissonStatus = null;
    }
}
