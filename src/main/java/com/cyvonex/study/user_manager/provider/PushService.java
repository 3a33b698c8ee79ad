/*
 * Route provider for push binding, reached by "/user/push?type=1" after a login succeeds: type "1"
 * binds this device to the signed-in user through PushNetworkUtils.
 */
package com.cyvonex.study.user_manager.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Parameter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.study.user_manager.utils.PushNetworkUtils;
import com.cyvonex.study.utils.TService;

@Route(path = "/user/push")
public class PushService implements TService {

    @Override
    public void init(Context context) {

    }

    @Override
    public <T> void set(T... value) {

    }

    public void method(@Parameter(name = "type") String value) {
        if ("1".equals(value)) {
            PushNetworkUtils.INSTANCE.bindPushDevice();
        }
    }
}
