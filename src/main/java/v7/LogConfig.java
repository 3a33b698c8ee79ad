/*
 * Switch for the v7 Logger: while it is off, Logger writes nothing.
 */
package v7;

public class LogConfig {

    static volatile boolean enabled = true;

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
