/*
 * Receives a login result from the page, stores its token in shared preferences under the
 * Authorization key, and posts an ExitHyView event. The event is 2 after a non-empty info string,
 * and 4, with a failure toast, when info is empty or null.
 */
package com.lorsanex.bobbyclass.module_hyper.function;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorsanex.bobbyclass.module_hyper.data.LoginInfoSuccuess;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.study.utils.ApplicationHelper;
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;
import com.cyvonex.study.utils.ToastHelper;
import com.cyvonex.study.utils.bean.ExitHyView;

import org.greenrobot.eventbus.EventBus;

@com.cyvonex.libs.hyper.Module(forWebView = true, forWeex = false, name = "user")
@Keep
public class UserAbout extends HyperModule {


    /**
     * 用于webView登陆，H5登陆成功后通知原生保存token
     */
    @com.taobao.weex.annotation.JSMethod
    public void webLoginSuccess(@Param("info")  String info) {
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject jsonObject = JSON.parseObject(info);
                // Only the token entry of the JSON is read, and the id is fixed at 0; a missing
                // token stores null.
                LoginInfoSuccuess loginInfoSuccuess = new LoginInfoSuccuess(0l, (String) jsonObject.get("token"));
                WidgetSharePreUtil.saveStringData(ApplicationHelper.getmAppContext(), "Authorization", loginInfoSuccuess.getToken());
            }catch (Exception e){
                // If info is not valid JSON, or token is not a string, the fixed value "000" is
                // stored instead, and the exit event with 2 still follows.
                WidgetSharePreUtil.saveStringData(ApplicationHelper.getmAppContext(), "Authorization", "000");
            }
            EventBus.getDefault().post(new ExitHyView(2));
        } else {
            ToastHelper.showLong("登陆失败，请重试");
            EventBus.getDefault().post(new ExitHyView(4));
        }

    }


}
