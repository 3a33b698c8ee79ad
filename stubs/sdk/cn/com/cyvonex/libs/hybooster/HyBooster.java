/*
 * Stand-in for the web offline-package booster library, which no registry serves. It keeps the
 * key and user it was started with and whether it is disabled; web pages load from the network.
 */
package cn.com.cyvonex.libs.hybooster;

public class HyBooster {

    private static final HyBooster INSTANCE = new HyBooster();

    private String appKey;
    private String puid;
    private boolean disabled;

    private HyBooster() {
    }

    public static HyBooster getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String appKey, String puid) {
        this.appKey = appKey;
        this.puid = puid;
    }

    public synchronized void setDisableHyBooster(boolean disabled) {
        this.disabled = disabled;
    }
}
