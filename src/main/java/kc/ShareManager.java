/*
 * Shares what a page asks for (the share module's info call): builds a ShareDataBean from the
 * page's fields and, for the WeChat channels (chat, moments), sends it through ShareUtils when
 * WeChat is installed. The page gets {result, message} in a 200 response: result 200 when WeChat
 * took the request, 401 when WeChat is missing, 404 for a channel this app can't share to, 500 when
 * WeChat refused the request.
 */
package kc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.cyvonex.app.share.helper.ShareUtils;
import com.cyvonex.app.share.model.ShareChannel;
import com.cyvonex.app.share.model.ShareDataBean;
import com.cyvonex.app.share.model.ShareType;
import com.cyvonex.libs.hyper.webview.HyperResponse;
import com.cyvonex.study.utils.ApplicationHelper;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import wechat.WxApiHolder;

public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void share(String title, String description, String thumbnail, String link, String miniId, String miniPath,
                      String miniHdImage, boolean miniShareTicket, String channel, String type, int track,
                      String trackContent, List<String> sourcelinks, String base64Image, JSCallback callback) {
        ShareDataBean data = new ShareDataBean();
        data.setType(ShareType.parseType(type));
        data.setShareChanel(ShareChannel.parseChannel(channel));
        data.setTitle(title);
        data.setDescription(description);
        data.setThumbnail(thumbnail);
        data.setLink(link);
        data.setId(miniId);
        data.setPath(miniPath);
        data.setHdImage(miniHdImage);
        data.setWithShareTicket(miniShareTicket);
        data.setNeedTrack(track == 1);
        data.setTrackContent(trackContent);
        if (sourcelinks != null) {
            data.setSourcelinks(new ArrayList<>(sourcelinks));
        }
        if (!TextUtils.isEmpty(base64Image)) {
            String encoded = base64Image.substring(base64Image.indexOf(',') + 1);
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            data.setImgBitmap(bitmap);
        }

        if (data.getShareChanel() != ShareChannel.wechat && data.getShareChanel() != ShareChannel.moments) {
            answer(callback, 404, "不支持的分享渠道");
            return;
        }
        IWXAPI api = WxApiHolder.getInstance().getApi();
        if (!api.isWXAppInstalled()) {
            answer(callback, 401, "用户未安装微信");
            return;
        }
        if (ShareUtils.create(ApplicationHelper.getContext()).share(api, data)) {
            answer(callback, 200, "OK");
        } else {
            answer(callback, 500, "分享失败");
        }
    }

    private static void answer(JSCallback callback, int result, String message) {
        if (callback == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("message", message);
        } catch (JSONException ignored) {
        }
        callback.invoke(new HyperResponse(200, "", json));
    }
}
