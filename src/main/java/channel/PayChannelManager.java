/*
 * Takes the pay calls of the JS module "pay" (PayModule). Each call makes its JS callback the one
 * PayManager answers: intercept only waits for the result of a pay the page starts itself (the
 * channel's callback screen, e.g. VKCmbLifeListener, reports it); direct and Ping++ pay hand the
 * channel's data to that channel's pay SDK. No channel's pay SDK is served here (Ping++ is not),
 * so, as a payment stand-in, those two answer unpaid (failure) at once.
 */
package channel;

import com.taobao.weex.bridge.JSCallback;

import pay.PayManager;

public class PayChannelManager {
    private static final PayChannelManager INSTANCE = new PayChannelManager();

    public static PayChannelManager getInstance() {
        return INSTANCE;
    }

    public void directPay(String channel, String data, JSCallback callback) {
        PayManager.getInstance().callback = callback;
        PayManager.getInstance().onPayFailure();
    }

    public void intercept(String channel, JSCallback callback) {
        PayManager.getInstance().callback = callback;
    }

    public void pingPay(String channel, String data, JSCallback callback) {
        PayManager.getInstance().callback = callback;
        PayManager.getInstance().onPayFailure();
    }
}
