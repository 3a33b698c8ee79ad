/*
 * Holds the page paths that the home and the login degrade services take over. Each setter
 * replaces its list; both start empty.
 */
package u8;

import java.util.ArrayList;
import java.util.List;

public class DegradeServiceManager {

    private static volatile DegradeServiceManager instance;

    private List<String> homeServices = new ArrayList<>();
    private List<String> loginServices = new ArrayList<>();

    private DegradeServiceManager() {
    }

    public static DegradeServiceManager getInstance() {
        if (instance == null) {
            synchronized (DegradeServiceManager.class) {
                if (instance == null) {
                    instance = new DegradeServiceManager();
                }
            }
        }
        return instance;
    }

    public void setHomeServices(List<String> paths) {
        homeServices = paths;
    }

    public void setLoginServices(List<String> paths) {
        loginServices = paths;
    }
}
