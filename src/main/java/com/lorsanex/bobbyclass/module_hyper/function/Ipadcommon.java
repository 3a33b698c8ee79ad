/*
 * Gives pages three native hooks: route navigation, a heartbeat timestamp event, and a back-type
 * setting kept in a static field of SetBackType. Routing navigates with the webView's context when
 * there is one, else with the application context. It then answers the callback only for the
 * task-line route. The heartbeat and back-type calls return nothing to the page.
 */
package com.lorsanex.bobbyclass.module_hyper.function;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lorsanex.bobbyclass.module_hyper.data.Heartbeat;
import com.lorsanex.bobbyclass.module_hyper.data.SetBackType;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.libs.hyper.webview.HyperResponse;
import com.cyvonex.study.utils.ApplicationHelper;
import cn.com.cyvonex.widget.router.RouterHelper;
import com.cyvonex.study.utils.ToastHelper;
import com.cyvonex.study.utils.Vklogger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@com.cyvonex.libs.hyper.Module(forWebView = true, forWeex = false, name = "ipadcommon")
@Keep
public class Ipadcommon extends HyperModule {


    /**
     * 根据发送的路由做出相应的响应
     */
    @com.taobao.weex.annotation.JSMethod
    public void ipadRouter(@Param("route")  String strRouter, JSCallback callback) {

        // An empty or null route shows a toast and never touches the router or the callback.
        if (!TextUtils.isEmpty(strRouter)) {
            // Any exception from navigation or the callback is swallowed; if navigation throws,
            // checkTaskLine is never reached and the page gets no reply.
            try {
                if (webView != null && webView.getContext() != null) {
                    RouterHelper.navigation(strRouter, webView.getContext());
                } else {
                    RouterHelper.navigation(strRouter, ApplicationHelper.getmAppContext());
                }
                // Runs after navigation, so the page is answered only once the route has been
                // requested.
                checkTaskLine(strRouter, callback);
            } catch (Exception e) {
            }
        } else {
            ToastHelper.showLong("您访问的页面飞走啦");
        }
    }

    /**
     * 跳转到课前调这个
     */
    private void checkTaskLine(@Param("route") String strRouter, JSCallback callback) {
        // 遇到展示课前，就要自闭..
        if (strRouter.contains("vkstudy://common/taskline") && callback != null) {
            // The reply is {"code":1,"data":{}} wrapped in a 200 response; other routes, or a null
            // callback, get no reply at all.
            JSONObject taskline = new JSONObject();
            try {
                taskline.put("code", 1);
                taskline.put("data", new JSONObject());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HyperResponse result = new HyperResponse(200, taskline);
            callback.invoke(result);
        }
    }

    /**
     * H5端进行重置心跳时长
     */
    @com.taobao.weex.annotation.JSMethod
    public void postHeartbeat(@Param("reftest")  String reftest) {

        // The current epoch time in milliseconds is sent as a decimal string; reftest is not used.
        String curTime = "" + System.currentTimeMillis();
        EventBus.getDefault().post(new Heartbeat(curTime));

    }


    /**
     * 点击返回储存返回首页还是上页状态设置
     */
    @com.taobao.weex.annotation.JSMethod
    public void setBackType(@Param("backType")  int backType) {
        Vklogger.e( "教室设置返回类型：" + backType);
        // Kept in a static field, so the value is shared by every instance and holds until the
        // next call overwrites it.
        SetBackType.mBackType = backType;
    }


}
