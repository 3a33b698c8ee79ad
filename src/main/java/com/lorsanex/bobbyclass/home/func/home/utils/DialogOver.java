/*
 * Listener that DialogAfterHelper calls from showNext once its queue is empty.
 */
package com.lorsanex.bobbyclass.home.func.home.utils;

public interface DialogOver {

    void onShowOver();
}
