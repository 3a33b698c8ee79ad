/*
 * Stand-in for the Geetest captcha dialog (the Geetest GT3 SDK is not served by a registry).
 * excute shows a plain dialog on the activity's main thread saying the captcha cannot be done
 * here; closing it reports a cancel to the callback. It never reports success, since only the
 * real captcha can produce the operate result.
 */
package cn.com.cyvonex.engine.suits.vklogincore.gt3;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONObject;

public class Geetest {
    private final Activity activity;
    private JSONObject registerResult;
    private CaptchaCheckCallback callback;
    private AlertDialog dialog;

    public Geetest(Activity activity) {
        this.activity = activity;
    }

    public void setRegisterResultJson(JSONObject registerResult) {
        this.registerResult = registerResult;
    }

    public void setCheckCallback(CaptchaCheckCallback callback) {
        this.callback = callback;
    }

    public void excute() {
        activity.runOnUiThread(() -> {
            dialog = new AlertDialog.Builder(activity)
                    .setMessage("Captcha unavailable (gt " + registerResult.optString("gt") + ")")
                    .setNegativeButton(android.R.string.cancel, (d, which) -> d.cancel())
                    .setOnCancelListener(d -> callback.onCaptchaCheckCancel())
                    .show();
        });
    }

    public void dismiss() {
        activity.runOnUiThread(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }
}
