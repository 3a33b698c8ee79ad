/*
 * Event a page posts through JS module "speecheva" (config): the evaluation settings, type and mode.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

import com.lorsanex.bobbyclass.module_hyper.base.BaseAudioRecodeType;

public class ConfigRecode extends BaseAudioRecodeType {

    public final String cfgInfo;
    public final String type;
    public final String evalMode;

    public ConfigRecode(String cfgInfo, String type, String evalMode) {
        this.cfgInfo = cfgInfo;
        this.type = type;
        this.evalMode = evalMode;
    }
}
