/*
 * The app's environment: the host its requests go to, and the key and secret the network layer is
 * configured with. The host comes from the system property app.host when that is set (the start
 * command and the tests point it at the local stub server), otherwise it is the app's own API host.
 * H5 pages are served from the same host. The code names no key or secret, so both are empty.
 */
package ek;

public class EnvironmentConfig {

    public static final EnvironmentConfig INSTANCE = new EnvironmentConfig();

    /**
     * System property that overrides the host, e.g. http://127.0.0.1:8080/.
     */
    public static final String HOST_PROPERTY = "app.host";

    /**
     * The app's API host when no override is set.
     */
    public static final String DEFAULT_HOST = "https://parent-ipad.acme.example/";

    private EnvironmentConfig() {
    }

    /**
     * Read on every call, so a property set after startup is seen by later callers.
     */
    public String getHost() {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.isEmpty()) {
            return DEFAULT_HOST;
        }
        return host;
    }

    public String getBaseUrl() {
        return getHost();
    }

    public String getH5Url() {
        return getHost();
    }

    public String getAppKey() {
        return "";
    }

    public String getAppSecret() {
        return "";
    }
}
