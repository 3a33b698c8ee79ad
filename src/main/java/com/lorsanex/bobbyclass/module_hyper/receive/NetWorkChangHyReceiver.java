/*
 * Registered by a hybrid container for the system's connectivity broadcasts: each change is sent
 * on as a network event (1 when a network is up, 0 when none is).
 */
package com.lorsanex.bobbyclass.module_hyper.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvonex.study.utils.NetWorkUtils;

public class NetWorkChangHyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetEventUtils.sendNetEvent(context, NetWorkUtils.hasNetWorkConection() ? 1 : 0);
    }
}
