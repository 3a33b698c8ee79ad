/*
 * Start-up face of the app's identity values. The values themselves are gathered and held by
 * com.cyvonex.app.module.engine_vkoaid.manager.IdentityManager; this class passes init, the
 * default init and the getters on to it, and adds the caller's common params to the params that
 * every export of it carries.
 */
package com.cyvonex.app.identy;

import android.content.Context;

import java.util.Map;

public class IdentityManager {

    /**
     * Mirrors the engine's modes; its value is sent as the dbg parameter.
     */
    public enum Mode {
        RELEASE(com.cyvonex.app.module.engine_vkoaid.manager.IdentityManager.Mode.RELEASE);

        public final com.cyvonex.app.module.engine_vkoaid.manager.IdentityManager.Mode engineMode;

        Mode(com.cyvonex.app.module.engine_vkoaid.manager.IdentityManager.Mode engineMode) {
            this.engineMode = engineMode;
        }
    }

    private static final IdentityManager INSTANCE = new IdentityManager();

    private IdentityManager() {
    }

    public static void init(Context context, Mode mode) {
        com.cyvonex.app.module.engine_vkoaid.manager.IdentityManager.init(context, mode.engineMode);
    }

    /**
     * Initialises in RELEASE mode, the mode BaseApplication uses.
     */
    public static void initDefault(Context context) {
        init(context, Mode.RELEASE);
    }

    /**
     * Throws, like the engine, when no init ran before.
     */
    public static IdentityManager getInstance() {
        engine();
        return INSTANCE;
    }

    public String getChannelId() {
        return engine().getChannelId();
    }

    public String getVersionCode() {
        return engine().getVersionCode();
    }

    /**
     * Adds the entries to the engine's shared params, so every later export carries them; a key
     * given again is overwritten.
     */
    public void addCommonParams(Map<String, String> commonParams) {
        if (commonParams == null) {
            return;
        }
        com.cyvonex.app.module.engine_vkoaid.manager.IdentityManager engine = engine();
        engine.params.putAll(commonParams);
    }

    private static com.cyvonex.app.module.engine_vkoaid.manager.IdentityManager engine() {
        return com.cyvonex.app.module.engine_vkoaid.manager.IdentityManager.getInstance();
    }
}
