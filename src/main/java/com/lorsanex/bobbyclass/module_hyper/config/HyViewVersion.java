/*
 * Holds a public, writable static version string for the module.
 */
package com.lorsanex.bobbyclass.module_hyper.config;

public class HyViewVersion {
    public static String vresion = "0.0.2";
}
