/*
 * Event that tells the hybrid pages' screens the network state: code 0 means no network, other codes are passed to the page as {"status":code}.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

import com.lorsanex.bobbyclass.module_hyper.base.BaseJsMethodType;

public class NetWorkNotifyCode extends BaseJsMethodType {

    public final int code;

    public NetWorkNotifyCode(int code) {
        this.code = code;
    }
}
