/*
 * Click handler for a PBKeyboardActivity. When l returns a view, it resets that view's text from a
 * looked-up string resource, reattaches the listener from q, gives r the keyboard from t, and
 * calls h with NUMBER_WITH_CHANGE_KEYBOARD_TYPE. The click is tracked in every case, including
 * when l returns null.
 */
package ui;

import android.view.View;

import cmb.pb.ui.PBKeyboardActivity;
import cmb.pb.ui.f_2;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import h.i;

public class KeyboardFinishClickListener implements View.OnClickListener {
    public final PBKeyboardActivity activity;

    public KeyboardFinishClickListener(PBKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (PBKeyboardActivity.l(activity) != null) {
            // If the resource lookup or getString throws, the text is left as it was, but the
            // listener and keyboard steps below still run.
            try {
                // 恢复原样
                int resId = i.a(PBKeyboardActivity.n(activity), "string", "cmbkb_finish_id");
                String text = this.activity.getResources().getString(resId);
                PBKeyboardActivity.l(activity).setText(text);
            } catch (Exception ignored) {
            }

            PBKeyboardActivity.l(activity).setOnClickListener(PBKeyboardActivity.q(activity));
            PBKeyboardActivity.r(activity).setKeyboard(PBKeyboardActivity.t(activity));// 恢复
            PBKeyboardActivity.h(activity, f_2.NUMBER_WITH_CHANGE_KEYBOARD_TYPE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
