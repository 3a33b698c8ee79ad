/*
 * Holds what the network layer is configured with: the base URL, H5 URL, key and secret, the
 * headers every request carries and the interceptor classes to install. Retrofit services name
 * absolute paths, so every module name ("common", ...) resolves to the one base URL.
 */
package config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkConfigHolder {

    private static String baseUrl;
    private static String h5Url;
    private static String appKey;
    private static String appSecret;

    /**
     * Live map: getHeaders returns it, so a caller's remove takes effect for later requests.
     */
    private static final Map<String, String> headers = new HashMap<>();
    private static final List<Class<?>> interceptors = new ArrayList<>();

    private NetworkConfigHolder() {
    }

    public static void configure(String host, String key, String secret) {
        baseUrl = host;
        appKey = key;
        appSecret = secret;
    }

    public static void init(String base, String h5, String key) {
        baseUrl = base;
        h5Url = h5;
        appKey = key;
    }

    public static String getBaseUrl(String module) {
        return baseUrl;
    }

    public static String getUrl(String module) {
        return getBaseUrl(module);
    }

    public static String getConfig() {
        return baseUrl;
    }

    /**
     * Sets each given header, keeping the ones already held under other names.
     */
    public static void setHeaders(Map<String, String> newHeaders) {
        headers.putAll(newHeaders);
    }

    public static void addHeaders(Map<String, String> newHeaders) {
        headers.putAll(newHeaders);
    }

    public static Map<String, String> getHeaders() {
        return headers;
    }

    public static void addInterceptor(Class<?> interceptorClass) {
        interceptors.add(interceptorClass);
    }

    /**
     * The interceptor classes in the order they were added, for the client builder to install.
     */
    public static List<Class<?>> getInterceptors() {
        return interceptors;
    }
}
