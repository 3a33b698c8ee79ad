/*
 * Receives an image string from the page and posts it as an ImageSave event for a subscriber to
 * save.
 */
package com.lorsanex.bobbyclass.module_hyper.function;

import androidx.annotation.Keep;

import cn.com.cyvonex.widget.utils.VLog;

import com.lorsanex.bobbyclass.module_hyper.data.ImageSave;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Param;

import org.greenrobot.eventbus.EventBus;

@com.cyvonex.libs.hyper.Module(forWebView = true, forWeex = false, name = "image")
@Keep
public class Image extends HyperModule {

    private static final String TAG = "ImageTest";

    @com.taobao.weex.annotation.JSMethod()
    public void save(@Param("imageStr")  String imageStr) {
        // Each space becomes '+', so "ab c" is posted as "ab+c"; a null imageStr throws a
        // NullPointerException here, before anything is posted.
        String data = imageStr.replaceAll(" ", "+");
        EventBus.getDefault().post(new ImageSave(data));
        // The log shows the unchanged input and its length, not the rewritten data.
        VLog.e(TAG,"收到数据:"+imageStr.length()+"   data:"+imageStr);
    }

}
