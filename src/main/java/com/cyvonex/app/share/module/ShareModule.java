/*
 * Exposes a JavaScript module named share to both Weex pages and web views. info passes every
 * share parameter and the callback unchanged to ShareManager. openminiprogram validates its input
 * and checks that WeChat is installed, then opens the mini program and reports back through
 * notificationResult, which also records success or failure for tracking.
 */
package com.cyvonex.app.share.module;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import tracking.Tracker;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.app.share.helper.ShareUtils;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.libs.hyper.webview.HyperResponse;

import java.util.List;

import kc.ShareManager;

import org.json.JSONObject;

import wechat.WxApiHolder;

@Module(name = "share", forWeex = true, forWebView = true)
@Keep
public class ShareModule extends HyperModule {

    /**
     * Sends {result, message} as the body of a response whose status is always 200, so callers
     * must read result to learn the outcome; if building the JSON fails, the body is null. With no
     * callback it returns before tracking, so nothing is recorded.
     */
    private void notificationResult(JSCallback jsCallback, int result, String message) {
        if (jsCallback == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("message", message);
        } catch (Exception e) {
            json = null;
        }
        HyperResponse response = new HyperResponse(200, "", json);
        // Only result 200 counts as success. Any other code is logged as a failure with text like
        // "401 : " followed by the message.
        if (result == 200) {
            Tracker.trackSuccess("share/openminiprogram");
        } else {
            Tracker.trackFailure("share/openminiprogram", result + " : " + message, "");
        }
        jsCallback.invoke(response);
    }

    @JSMethod
    public void info(
            @Param("title") String title,
            @Param("description") String description,
            @Param("thumbnail") String thumbnail,
            @Param("link") String link,
            @Param("miniId") String miniId,
            @Param("miniPath") String miniPath,
            @Param("miniHdImage") String miniHdImage,
            @Param("miniShareTicket") boolean miniShareTicket,
            @Param("channel") String channel,
            @Param("type") String type,
            @Param("track") int track,
            @Param("trackContent") String trackContent,
            @Param("sourcelinks") List<String> sourcelinks,
            @Param("base64Image") String base64Image,
            JSCallback jsCallback) {
        ShareManager.getInstance().share(title, description, thumbnail, link, miniId, miniPath, miniHdImage, miniShareTicket, channel, type, track, trackContent, sourcelinks, base64Image, jsCallback);
    }

    @JSMethod
    public void openminiprogram(@Param("username") String username, @Param("path") String path, final JSCallback jsCallback) {
        if (TextUtils.isEmpty(username)) {
            notificationResult(jsCallback, 400, "username不能为空");
            return;
        }
        try {
            // The package lookup is the installed check: a missing package throws
            // NameNotFoundException and ends the call with code 401.
            getContext().getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            notificationResult(jsCallback, 401, "用户未安装微信");
            return;
        }
        if (path == null) {
            path = "";
        }
        ShareUtils.create(getContext()).shareMiniProgram(WxApiHolder.getInstance().getApi(), path, username);
        // Success is reported as soon as the launch call returns; nothing from that call is
        // checked.
        notificationResult(jsCallback, 200, "OK");
    }
}
