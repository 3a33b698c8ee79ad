/*
 * Press feedback for buttons: a touched view shrinks a little and springs back when the finger
 * lifts or leaves, and its click goes to the listener (a null listener keeps only the feedback
 * and leaves the view's own click handling as it was).
 */
package cn.com.cyvonex.widget.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class ScaleClickUtils {
    private static final float PRESSED_SCALE = 0.9f;
    private static final long DURATION = 100;

    @SuppressLint("ClickableViewAccessibility")
    public static void setScaleTouch(OnClickScaleListener listener, View... views) {
        for (View view : views) {
            view.setOnTouchListener((v, event) -> {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN && v.isEnabled()) {
                    scale(v, PRESSED_SCALE);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    scale(v, 1f);
                }
                // The touch goes on to the view, which turns a lift inside it into a click.
                return false;
            });
            if (listener != null) {
                view.setOnClickListener(listener::click);
            }
        }
    }

    private static void scale(View view, float scale) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start();
    }
}
