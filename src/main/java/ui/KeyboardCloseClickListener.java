/*
 * Click handler bound to one PBKeyboardActivity. Each click passes that activity to its static e
 * method, then reports the clicked view to Sensors Data click tracking.
 */
package ui;

import android.view.View;

import cmb.pb.ui.PBKeyboardActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class KeyboardCloseClickListener implements View.OnClickListener {
    public final PBKeyboardActivity activity;

    public KeyboardCloseClickListener(PBKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        PBKeyboardActivity.e(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
