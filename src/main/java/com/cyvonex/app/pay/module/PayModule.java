/*
 * Exposes three pay calls to both WebView and Weex scripts under the module name pay. Each call
 * passes its channel, data where present, and callback unchanged to the PayChannelManager
 * singleton. The module keeps no state, and @Keep stops code shrinking from removing or renaming
 * it.
 */
package com.cyvonex.app.pay.module;

import androidx.annotation.Keep;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Param;

import channel.PayChannelManager;

@com.cyvonex.libs.hyper.Module(forWebView = true, name = "pay", forWeex = true)
@Keep
public class PayModule extends HyperModule {

    @JSMethod
    public void direct(@Param("channel") String channel, @Param("data") String data, JSCallback callback) {
        PayChannelManager.getInstance().directPay(channel, data, callback);
    }

    @JSMethod
    public void intercept(@Param("channel") String channel, JSCallback callback) {
        PayChannelManager.getInstance().intercept(channel, callback);
    }

    @JSMethod
    public void pingpp(@Param("channel") String channel, @Param("data") String data, JSCallback callback) {
        PayChannelManager.getInstance().pingPay(channel, data, callback);
    }
}
