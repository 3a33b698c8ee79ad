/*
 * Touch listener that hands the touched view to PBKeyboardActivity.g on each press.
 */
package ui;

import android.view.MotionEvent;
import android.view.View;

import cmb.pb.ui.PBKeyboardActivity;

public class KeyboardTouchListener implements View.OnTouchListener {
    public final PBKeyboardActivity activity;

    public KeyboardTouchListener(PBKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            PBKeyboardActivity.g(activity, v);
        }
        // Returning true for every action consumes the whole gesture, so the view's own touch and
        // click handling never runs.
        return true;
    }
}
