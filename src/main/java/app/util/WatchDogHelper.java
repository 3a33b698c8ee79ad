/*
 * Controls the runtime's finalizer watchdog daemon, which kills the process when one object's
 * finalize runs too long. isEnabled tells whether the daemon is running and stop stops it. Both
 * reach the daemon through reflection; where the runtime has none (or refuses the access) isEnabled
 * is false and stop does nothing.
 */
package app.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WatchDogHelper {

    private static final String DAEMON_CLASS = "java.lang.Daemons$FinalizerWatchdogDaemon";

    public static boolean isEnabled() {
        try {
            Object daemon = getDaemon();
            Method isRunning = daemon.getClass().getSuperclass().getDeclaredMethod("isRunning");
            isRunning.setAccessible(true);
            return (Boolean) isRunning.invoke(daemon);
        } catch (Throwable e) {
            return false;
        }
    }

    public static void stop() {
        try {
            Object daemon = getDaemon();
            Method stop = daemon.getClass().getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(daemon);
        } catch (Throwable e) {
            // no watchdog to stop in this runtime
        }
    }

    private static Object getDaemon() throws Exception {
        Class<?> clazz = Class.forName(DAEMON_CLASS);
        Field instance = clazz.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        return instance.get(null);
    }
}
