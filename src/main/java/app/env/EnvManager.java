/*
 * Keeps process-wide environment state in static fields: the current environment, starting at
 * online, plus API and base URLs that callers set and read back unchanged. The two resolve methods
 * update the current environment from a host string by substring match and return it. An empty,
 * null or unmatched host leaves the earlier value in place, so a PRE or STAGE result sticks until
 * another match replaces it.
 */
package app.env;

import android.text.TextUtils;

import com.cyvonex.libs.env.type.EnvType;

public class EnvManager {
    public static EnvType currentEnv = EnvType.ONLINE;

    private EnvManager() {
    }

    public static String apiUrl;
    public static String baseUrl;

    public static EnvType getCurrentEnv() {
        return EnvManager.currentEnv;
    }

    public static String getApiUrl() {
        return EnvManager.apiUrl;
    }

    public static String getBaseUrl() {
        return EnvManager.baseUrl;
    }

    /**
     * Matches only the dashed markers, so a host holding "stage" without a dash keeps the current
     * value; "pre-" is checked first and wins when both appear.
     */
    public static EnvType resolveEnvFromDashedHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            if (host.contains("pre-")) {
                currentEnv = EnvType.PRE;
            } else if (host.contains("stage-")){
                currentEnv = EnvType.STAGE;
            }
        }
        return currentEnv;
    }

    /**
     * Looser match: any host containing "pre" anywhere, such as one with "prepare" in it, becomes
     * PRE, and "pre" wins over "stage" when both appear.
     */
    public static EnvType resolveEnvFromHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            if (host.contains("pre")) {
                currentEnv = EnvType.PRE;
            } else if (host.contains("stage")){
                currentEnv = EnvType.STAGE;
            }
        }
        return currentEnv;
    }

    public static void setApiUrl(String apiUrl) {
        EnvManager.apiUrl = apiUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        EnvManager.baseUrl = baseUrl;
    }
}
