/*
 * The model side of a hybrid web screen's presenter (the playback screen's video presenter holds
 * one); it keeps no state of its own.
 */
package com.lorsanex.bobbyclass.module_hyper.module;

public class CommWebActivityModule {
}
