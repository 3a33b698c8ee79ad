/*
 * Holds a compile-time constant switch for internal debugging, which is currently off.
 */
package app.config;

/**
 * 调试设置类，主要是控制内部的调试开关.
 */
public class DebugConfig {
    public static final boolean DEBUG = false;
}
