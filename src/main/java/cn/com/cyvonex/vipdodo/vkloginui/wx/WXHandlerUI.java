/*
 * Receives what WeChat hands back to the entry activity. A SendAuth answer with the bind popup's
 * state (WeChatBindDialog) hands its code to DispatchListenerManager's listeners; another SendAuth
 * answer goes, as a map of its error code, code and state, to the WeChat-login listener that
 * WXDispatchController holds; requests from WeChat and other answers are not used.
 */
package cn.com.cyvonex.vipdodo.vkloginui.wx;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import dispatch.DispatchListenerManager;

import java.util.HashMap;
import java.util.Map;

public class WXHandlerUI implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && "wechat_sdk_demo_test".equals(((SendAuth.Resp) resp).state)) {
            DispatchListenerManager.getInstance().dispatchToListeners(((SendAuth.Resp) resp).code);
            return;
        }
        IWxLoginListener listener = WXDispatchController.getInstance().getIWxLoginListener();
        if (!(resp instanceof SendAuth.Resp) || listener == null) {
            return;
        }
        SendAuth.Resp auth = (SendAuth.Resp) resp;
        Map<Object, Object> map = new HashMap<>();
        map.put("errCode", auth.errCode);
        map.put("code", auth.code);
        map.put("state", auth.state);
        listener.wxLogin(map);
    }
}
