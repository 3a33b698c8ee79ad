/*
 * Event a page posts through JS module "speecheva" (start): the reference text, the evaluation type and mode.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

import com.lorsanex.bobbyclass.module_hyper.base.BaseAudioRecodeType;

public class StartRecode extends BaseAudioRecodeType {

    public final String reftest;
    public final String type;
    public final String evalMode;

    public StartRecode(String reftest, String type, String evalMode) {
        this.reftest = reftest;
        this.type = type;
        this.evalMode = evalMode;
    }
}
