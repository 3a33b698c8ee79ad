/*
 * Event a page posts through JS module "speecheva" (start): the reference text, the evaluation type and mode.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

public class StartRecode {

    public final String reftest;
    public final String type;
    public final String evalMode;

    public StartRecode(String reftest, String type, String evalMode) {
        this.reftest = reftest;
        this.type = type;
        this.evalMode = evalMode;
    }
}
