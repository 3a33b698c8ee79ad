/*
 * Reports the outcome of the current payment to the page that started it: the JS callback of that
 * pay call receives {result, type} once (success, cancel, failure, or error with its
 * PayInvalidType), and the callback is then cleared.
 */
package pay;

import com.cyvonex.app.pay.constants.PayInvalidType;
import com.cyvonex.libs.hyper.webview.HyperResponse;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    /** The JS callback of the pay call in progress; null when none is waiting. */
    public JSCallback callback;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void onPaySuccess() {
        answer("success", null);
    }

    public void onPayCancel() {
        answer("cancel", null);
    }

    public void onPayFailure() {
        answer("failure", null);
    }

    public void onPayError(PayInvalidType type) {
        answer("error", type);
    }

    private synchronized void answer(String result, PayInvalidType type) {
        JSCallback waiting = callback;
        callback = null;
        if (waiting == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            if (type != null) {
                json.put("type", type.name());
            }
        } catch (JSONException ignored) {
        }
        waiting.invoke(new HyperResponse(200, "OK", json));
    }
}
