/*
 * Sends share and mini-program requests to WeChat through the given API: opens a mini program's
 * page (release build) and shares a prepared ShareDataBean as a web page, image or mini program to
 * a chat or to moments. Returns whether WeChat took the request.
 */
package com.cyvonex.app.share.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvonex.app.share.model.ShareChannel;
import com.cyvonex.app.share.model.ShareDataBean;
import com.cyvonex.app.share.model.ShareType;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class ShareUtils {
    private final Context context;

    private ShareUtils(Context context) {
        this.context = context;
    }

    public static ShareUtils create(Context context) {
        return new ShareUtils(context);
    }

    /**
     * Builds a launch request for the release build of the mini program named by username, opening
     * at path. The boolean is what api.sendReq answers: whether WeChat took the request, not
     * whether the page later opened.
     */
    public boolean shareMiniProgram(IWXAPI api, String path, String username) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }

    public boolean share(IWXAPI api, ShareDataBean data) {
        WXMediaMessage message = new WXMediaMessage();
        message.title = data.getTitle();
        message.description = data.getDescription();
        // An image share needs a bitmap; an img request without one falls through to the last
        // branch and is sent as a web page with the link instead.
        if (data.getType() == ShareType.img && data.getImgBitmap() != null) {
            message.mediaObject = new WXImageObject(data.getImgBitmap());
        } else if (data.getType() == ShareType.miniProgram) {
            WXMiniProgramObject mini = new WXMiniProgramObject();
            mini.webpageUrl = data.getLink();
            // The mini program is named by the bean's id and opened at its path; the link is sent
            // too, as the object's webpageUrl.
            mini.userName = data.getId();
            mini.path = data.getPath();
            mini.withShareTicket = data.isWithShareTicket();
            mini.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
            message.mediaObject = mini;
        } else {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = data.getLink();
            message.mediaObject = page;
        }
        // Whatever the kind of share, a bitmap, when there is one, also becomes the thumbnail. It
        // is scaled to exactly 120x120 without keeping its aspect ratio, so an 800x600 picture is
        // squeezed to a square.
        Bitmap thumb = data.getImgBitmap();
        if (thumb != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives the request its transaction id, so two shares
        // started in different milliseconds get different ids.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // Only the moments channel goes to the timeline; every other channel, null included, goes
        // to a chat.
        req.scene = data.getShareChanel() == ShareChannel.moments
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
