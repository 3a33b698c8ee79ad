/*
 * Single-method callback interface with no parameters and no return value.
 */
package com.lorsanex.bobbyclass.home.func.home.utils;

public interface AfterDialogLisener {

    void onAfterDialogFinsh();
}
