/*
 * Stand-in for the CMB life bank-pay SDK's intent handler (cmb SDK, not served by a registry), a
 * payment SDK: no bank app can pay here, so every callback intent it is handed is answered to the
 * activity's ICmblifeListener as an unpaid "pay" result (respCode "3000").
 */
package cmb;

import android.app.Activity;
import android.content.Intent;

import com.cmbchina.ccd.sdk.ICmblifeListener;

import java.util.HashMap;
import java.util.Map;

public class CmbPayBridge {
    public static final String RESP_CODE_UNPAID = "3000";

    public static void handleIntent(Activity activity, Intent intent) {
        if (!(activity instanceof ICmblifeListener)) {
            return;
        }
        Map<String, String> result = new HashMap<>();
        result.put("respCode", RESP_CODE_UNPAID);
        result.put("respMsg", "unpaid");
        ((ICmblifeListener) activity).onCmblifeCallBack("pay", result);
    }
}
