/*
 * Answers a page's network check by sending a network event with the fixed state 1 through
 * NetEventUtils, using the application context, rather than replying through a callback.
 */
package com.lorsanex.bobbyclass.module_hyper.function;

import androidx.annotation.Keep;

import com.lorsanex.bobbyclass.module_hyper.receive.NetEventUtils;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.study.utils.ApplicationHelper;

@com.cyvonex.libs.hyper.Module(forWebView = true, forWeex = false, name = "netStatus")
@Keep
public class NetStatus extends HyperModule {



    /**
     * @功能:检测网络状态
     */
    @com.taobao.weex.annotation.JSMethod
    public void check() {
        NetEventUtils.sendNetEvent(ApplicationHelper.getmAppContext(), 1); // 发个网络正常事件，h5就能感应网路正常
    }
}
