/*
 * A two-button dialog of the video-shooting screens: setLayout shows a layout whose views
 * videoshooting_box_left and videoshooting_box_right report to the BoxListener.
 */
package com.cyvonex.appengine.videoshooting.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cyvonex.appengine.videoshooting.R;

/**
 * Shows a caller-chosen layout as a dialog and forwards taps on its two known views to one
 * BoxListener.
 */
public class BoxDialog extends Dialog {

    public interface BoxListener {
        void leftClick();

        void rightClick();
    }

    private BoxListener listener;

    public BoxDialog(Context context) {
        super(context);
    }

    /**
     * Call this before showing; the listener is read at tap time, so setBoxLisener may come before
     * or after.
     */
    public void setLayout(int layoutId) {
        setContentView(layoutId);
        View left = findViewById(R.id.videoshooting_box_left);
        View right = findViewById(R.id.videoshooting_box_right);
        // A layout without one of the ids just gets no handler for it.
        if (left != null) {
            left.setOnClickListener(v -> {
                // Taps do not dismiss the dialog; the listener must do that if wanted.
                if (listener != null) {
                    listener.leftClick();
                }
            });
        }
        if (right != null) {
            right.setOnClickListener(v -> {
                if (listener != null) {
                    listener.rightClick();
                }
            });
        }
    }

    public void setBoxLisener(BoxListener listener) {
        this.listener = listener;
    }
}
