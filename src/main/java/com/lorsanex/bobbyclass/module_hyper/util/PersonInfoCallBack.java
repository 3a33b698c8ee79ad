/*
 * Answers a page that named its own callback (JS module "account", callbackName): the answer goes
 * back through the call's JSCallback like any module's, carrying that name as "callbackName" so
 * the page hands it to the function of that name.
 */
package com.lorsanex.bobbyclass.module_hyper.util;

import com.cyvonex.libs.hyper.webview.HyperResponse;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoCallBack implements JSCallback {

    private final JSCallback callback;
    private String jsName;

    public PersonInfoCallBack(JSCallback callback) {
        this.callback = callback;
    }

    public void setJsName(String jsName) {
        this.jsName = jsName;
    }

    @Override
    public void invoke(Object data) {
        JSONObject answer = data instanceof HyperResponse ? ((HyperResponse) data).toJson() : new JSONObject();
        try {
            answer.put("callbackName", jsName);
        } catch (JSONException ignored) {
        }
        callback.invoke(answer);
    }
}
