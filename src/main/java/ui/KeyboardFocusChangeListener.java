/*
 * Focus listener that hands the view to PBKeyboardActivity.g each time the view gains focus.
 * Losing focus is ignored, so g is never called on blur.
 */
package ui;

import android.view.View;

import cmb.pb.ui.PBKeyboardActivity;

public class KeyboardFocusChangeListener implements View.OnFocusChangeListener {
    public final PBKeyboardActivity activity;

    public KeyboardFocusChangeListener(PBKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            PBKeyboardActivity.g(activity, v);
        }
    }
}
