/*
 * Tells the hybrid containers the network state: posts NetWorkNotifyCode(code) (0 no network,
 * 1 network up), which a container passes to its page as system.netStatus {"status":code}.
 */
package com.lorsanex.bobbyclass.module_hyper.receive;

import android.content.Context;

import com.lorsanex.bobbyclass.module_hyper.data.NetWorkNotifyCode;

import org.greenrobot.eventbus.EventBus;

public class NetEventUtils {

    public static void sendNetEvent(Context context, int code) {
        EventBus.getDefault().post(new NetWorkNotifyCode(code));
    }
}
