/*
 * Starts the degrade service before its remote config is listened for, so it runs with no
 * degraded paths until a config arrives. Later calls do nothing.
 */
package ph;

import java.util.ArrayList;

import u8.DegradeServiceManager;

public class DegradeConfig {

    private static boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        DegradeServiceManager manager = DegradeServiceManager.getInstance();
        manager.setHomeServices(new ArrayList<String>());
        manager.setLoginServices(new ArrayList<String>());
    }
}
