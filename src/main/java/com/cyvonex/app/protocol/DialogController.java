/*
 * Holds the content of a CommonDialog and binds it to views in two phases. First
 * AlertParams.apply, called from the builder, copies values into the controller's fields. Later
 * setup, called from the dialog's onCreate, inflates the privacy dialog layout, looks up the views
 * and pushes those fields into them. Button clicks run through the two shared click listeners,
 * which call the caller's callback and then always dismiss. setup must run after apply, or the
 * views show empty content.
 */
package com.cyvonex.app.protocol;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.net.R;

import util.DensityUtils2;

public class DialogController {

    public Context context;
    public CommonDialog dialog;

    public View customView;

    public CharSequence title;
    public CharSequence message;

    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;

    public TextView titleView;
    public TextView messageView;

    public View dividerView;

    public TextView positiveView;
    public CharSequence negativeText;
    public TextView negativeView;

    public DialogInterface.OnClickListener negativeListener;

    /**
     * A plain holder the Builder fills. Fields left null are skipped by apply, so the controller
     * keeps its own null defaults for them.
     */
    public static class AlertParams {
        public String positiveText;
        public String negativeText;
        public String title;
        public CharSequence message;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnDismissListener dismissListener;

        public View customView;

        public AlertParams() {
        }

        public void apply(DialogController dialog) {

            if (customView != null) {
                applyCustomView(dialog, customView);
            }
            if (title != null) {
                applyTitleText(dialog, title);
            }

            if (message != null) {
                applyMessageText(dialog, message);
            }

            if (positiveText != null) {
                applyPositiveInternal(dialog, positiveText, positiveListener);
            }

            if (negativeText != null) {
                applyNegativeInternal(dialog, negativeText, negativeListener);
            }

        }
    }

    public DialogController(Context context, CommonDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public void setup() {
        if (customView != null) {
            // A custom view replaces the whole layout, and the early return means the title,
            // message and buttons are never bound.
            dialog.setContentView(customView);
            return;
        }
        dialog.setContentView(com.cyvonex.vipdodo.R.layout.layout_guide_privacy_dialog);
        titleView = dialog.findViewById(R.id.txv_title);
        messageView = dialog.findViewById(R.id.txv_content);

        positiveView = dialog.findViewById(R.id.txv_positive);
        negativeView = dialog.findViewById(R.id.txv_negative);
        dividerView = dialog.findViewById(R.id.button_divider);


        // Runs after all findViewById calls, because each apply method dereferences the views
        // looked up above.
        applyTitle(title);
        applyMessage(message);
        applyPositiveButton(positiveText);
        applyNegativeButton(negativeText);

    }

    public static void applyCustomView(DialogController dialog, View view) {
        dialog.setCustomViewInternal(view);
    }

    public final void setCustomViewInternal(View view) {
        this.customView = view;
    }

    public static void applyTitleText(DialogController dialog, CharSequence text) {
        dialog.setTitleText(text);
    }

    public final void setTitleText(CharSequence text) {
        this.title = text;
    }

    public static void applyMessageText(DialogController dialog, CharSequence text) {
        dialog.setMessageText(text);
    }

    public final void setMessageText(CharSequence text) {
        this.message = text;
    }

    public static void applyPositiveInternal(DialogController dialog, CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setPositiveButtonInternal(text, listener);
    }

    public static void applyNegativeInternal(DialogController dialog, CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setNegativeButtonInternal(text, listener);
    }

    /**
     * An empty or null title hides the title view. The message then gets 8dp of top and right
     * padding. With a title it gets only the 8dp right padding. Left and bottom padding are always
     * 0.
     */
    public final void applyTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            messageView.setPadding(0, DensityUtils2.dp2px(context, 8), DensityUtils2.dp2px(context, 8), 0);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            messageView.setPadding(0, 0, DensityUtils2.dp2px(context, 8), 0);
        }
    }

    public final void applyMessage(CharSequence message) {
        // An empty or null message hides the view. Otherwise LinkMovementMethod makes any UrlSpan
        // in the message tappable, with no coloured press highlight.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
            return;
        }
        if (messageView != null) {
            messageView.setText(message);
            messageView.setHighlightColor(Color.TRANSPARENT);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public final void setPositiveButtonInternal(CharSequence text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;

    }

    /**
     * Tests the field, not the argument; setup passes the field, so both are the same value. With
     * no text, the view keeps its layout defaults and gets no click listener.
     */
    public final void applyPositiveButton(CharSequence text) {
        if (positiveText != null) {
            positiveView.setText(text);
            positiveView.setOnClickListener(positiveClickListener);
        }
    }

    public final void setNegativeButtonInternal(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    /**
     * Without negative text, both the divider and the negative view are hidden, leaving a single
     * button.
     */
    public final void applyNegativeButton(CharSequence text) {
        if (negativeText != null) {
            negativeView.setText(text);
            dividerView.setVisibility(View.VISIBLE);
            negativeView.setOnClickListener(negativeClickListener);
        } else {
            dividerView.setVisibility(View.GONE);
            negativeView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by every dialog built through this controller. It reads positiveListener at click
     * time, so the latest listener set before the click is used.
     */
    public View.OnClickListener positiveClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (positiveListener != null) {
                positiveListener.onClick(dialog, R.id.txv_positive);
            }
            // Dismisses after the callback, whether or not a listener was set, so a button press
            // always closes the dialog.
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public View.OnClickListener negativeClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (negativeListener != null) {
                negativeListener.onClick(dialog, R.id.txv_negative);
            }
            // As with the positive button, the caller's callback runs first and the dialog is then
            // always dismissed.
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

}
