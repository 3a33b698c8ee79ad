/*
 * Holds the app's one WeChat API object (open SDK IWXAPI), created on first use for the app id in
 * WxConfig and registered with WeChat.
 */
package wechat;

import com.cyvonex.study.utils.ApplicationHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.wechat.WxConfig;

public class WxApiHolder {
    private static final WxApiHolder INSTANCE = new WxApiHolder();
    private IWXAPI api;

    public static WxApiHolder getInstance() {
        return INSTANCE;
    }

    public synchronized IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(ApplicationHelper.getContext(), WxConfig.WX_APP_ID, true);
            api.registerApp(WxConfig.WX_APP_ID);
        }
        return api;
    }
}
