/*
 * Stand-in for Weex's JSCallback (the Weex SDK is not served by a registry): the answer channel
 * of one call from a page to a hybrid module. HyperEngine hands one to the called method; invoke
 * sends the data back to the page.
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
