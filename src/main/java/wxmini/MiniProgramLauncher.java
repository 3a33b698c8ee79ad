/*
 * Opens a WeChat mini program page through the API held by WxApiHolder, and checks whether WeChat
 * is installed by looking up its package.
 */
package wxmini;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import wechat.WxApiHolder;

/**
 * 启动微信小程序
 * 
 *
 */

public class MiniProgramLauncher {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static void launchMiniProgram(String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "gh_xxxxxxxxxxxx"; // 填小程序原始id
        req.path = path;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏来说，不支持该字段
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版2，体验版1 或正式版0，默认为正式版
        WxApiHolder.getInstance().getApi().sendReq(req);
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            // getPackageInfo throws when the package is absent; any exception here is treated as
            // not installed.
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
