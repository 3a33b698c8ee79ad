/*
 * Lets a page tell the native side to stop loading, by posting a LoadingStop event built from an
 * empty string and zero.
 */
package com.lorsanex.bobbyclass.module_hyper.function;

import androidx.annotation.Keep;

import com.lorsanex.bobbyclass.module_hyper.data.LoadingStop;
import com.cyvonex.libs.hyper.HyperModule;

import org.greenrobot.eventbus.EventBus;

@com.cyvonex.libs.hyper.Module(forWebView = true, forWeex = false, name = "loading")
@Keep
public class Loading extends HyperModule {

    /**
     * 通知原生停止loading
     */
    @com.taobao.weex.annotation.JSMethod
    public void stop() {
        EventBus.getDefault().post(new LoadingStop("", 0));
    }


}
