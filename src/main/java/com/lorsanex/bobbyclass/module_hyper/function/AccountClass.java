/*
 * Gives web pages the signed-in parent id, student id and token, read from the shared KidsManager
 * singleton, through the bridge module named account. It answers through the plain JS callback, or
 * through a PersonInfoCallBack bound to a named JS function.
 */
package com.lorsanex.bobbyclass.module_hyper.function;

import android.text.TextUtils;

import androidx.annotation.Keep;

import kids.KidsManager;

import com.lorsanex.bobbyclass.module_hyper.util.PersonInfoCallBack;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.libs.hyper.webview.HyperResponse;

import org.json.JSONException;
import org.json.JSONObject;

@com.cyvonex.libs.hyper.Module(forWebView = true, forWeex = false, name = "account")
@Keep
public class AccountClass extends HyperModule {

    @com.taobao.weex.annotation.JSMethod
    public void getAccountData(@Param("callbackName") String callbackName, JSCallback callback) throws JSONException, NoSuchMethodException {
        KidsManager kidsManager = KidsManager.INSTANCE;
        String parentId = kidsManager.getParentId();
        Long studentId = kidsManager.getStudentId();
        String token = kidsManager.getToken();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("parentId", parentId);
        // studentId is a boxed Long, and joining it with "" turns it into text, so a null
        // studentId is sent as the string "null" rather than failing.
        jsonObject.put("studentId", studentId+"");
        jsonObject.put("token", token);
        HyperResponse result = new HyperResponse(200, jsonObject);

        // An empty or null callbackName sends the 200 response through the callback directly;
        // otherwise a PersonInfoCallBack wraps the same callback and carries the name.
        if (TextUtils.isEmpty(callbackName)) {
            callback.invoke(result);
        } else {
            PersonInfoCallBack mPersonInfoCallBack = new PersonInfoCallBack(callback);
            mPersonInfoCallBack.setJsName(callbackName);
            mPersonInfoCallBack.invoke(result);
        }
    }
}
