/*
 * Names of remote config entries for offline packages; the switch name matches the literal
 * BoosterSwitchManager listens on.
 */
package app.booster;

/**
 * 离线相关的远程配置
 */
public class BoosterConfigKeys {

    public static final String CONFIG_NAME_OFFLINE_SWITCH = "parent_offline_switch";
    public static final String CONDITION_NAME_OFFLINE_PREFIX = "parent_offline_config_";
    public static final String CONFIG_NAME_BOOSTER = "parent_offline_config";
}
