/*
 * Turns the offline-package booster on or off from remote configuration. init keeps the
 * application context and registers a listener for the "parent_offline_switch" config. Each value
 * pushed to that listener is parsed as BoosterSwitch JSON and applied to the booster singleton's
 * disable flag.
 */
package app.booster;

import android.content.Context;

import cn.com.cyvonex.libs.hybooster.HyBooster;

import com.cyvonex.app.lib.hybrid.booster.BoosterSwitch;
import com.cyvonex.app.lib.rc.iinterface.CustomConfigListener;

import util.io.GsonUtils;
import common.LogUtils;
import m9.ConfigManager;

/**
 * 离线包开关总管理
 */
public class BoosterSwitchManager {

    public static BoosterSwitchManager instance;
    public Context context;

    private BoosterSwitchManager() {
    }

    public static BoosterSwitchManager getInstance() {
        if (instance == null) {
            synchronized (BoosterSwitchManager.class) {
                if (instance == null) {
                    instance = new BoosterSwitchManager();
                }
            }
        }
        return instance;
    }

    public final void listenOfflineSwitch() {
        ConfigManager.getInstance()
                .registerListener("parent_offline_switch", new CustomConfigListener() {
                    @Override
                    public void onConfigComming(String s) {
                        LogUtils.log("booster", "onConfigComming: " + s);
                        // When parsing yields null, the booster's current state is left unchanged.
                        BoosterSwitch boosterSwitch = GsonUtils.fromJson2(s, BoosterSwitch.class);
                        if (boosterSwitch != null) {
                            // Only the exact string "1" enables the booster; any other value,
                            // including a null field, disables it.
                            if ("1".equals(boosterSwitch.getWebviewOffline())) {
                                HyBooster.getInstance().setDisableHyBooster(false);
                            } else {
                                HyBooster.getInstance().setDisableHyBooster(true);

                            }
                        }
                    }
                });
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        listenOfflineSwitch();
    }
}
