/*
 * Keeps the one WeChat open SDK API of the login core, made on the first getInstance call from
 * the application context. No caller names a WeChat app id, so the API is made without one: it
 * serves handleIntent for the results WeChat delivers to the entry activity.
 */
package cn.com.cyvonex.engine.suits.vklogincore.wx;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAPIHolder {
    private static volatile WXAPIHolder instance;
    private final IWXAPI api;

    private WXAPIHolder(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
    }

    public static WXAPIHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (WXAPIHolder.class) {
                if (instance == null) {
                    instance = new WXAPIHolder(context);
                }
            }
        }
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }
}
