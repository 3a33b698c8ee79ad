/*
 * A Dialog that gets its content and buttons from a DialogController. Builder gathers title,
 * message, button texts and listeners into AlertParams. create() copies the non-null values onto
 * the new dialog's controller. No views exist until the dialog is first shown, when onCreate has
 * the controller inflate the layout and fill it from those stored values.
 */
package com.cyvonex.app.protocol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.cyvonex.app.net.R;

/**
 * 常用的Dialog
 */

public class CommonDialog extends Dialog {

    public final DialogController controller;

    public CommonDialog(@NonNull Context context) {
        // Without a theme argument, the library's lib_ui_components_dialog style is used.
        super(context, R.style.lib_ui_components_dialog);
        controller = new DialogController(context, this);
    }

    public CommonDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        controller = new DialogController(context, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog.onCreate runs on the first show, so view binding waits until then. Controller
        // values set after the first show do not reach the views.
        controller.setup();
    }

    public static class Builder {

        public final DialogController.AlertParams params;
        public final int themeResId;
        public Context context;

        public Builder(Context context, @StyleRes int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
            params = new DialogController.AlertParams();
        }

        /**
         * Each call builds a new dialog from the current params, so one Builder can produce
         * several dialogs with the same content.
         */
        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context, themeResId);
            params.apply(dialog.controller);
            // The dismiss listener goes straight onto the Dialog rather than through the
            // controller. Passing null leaves no dismiss callback.
            dialog.setOnDismissListener(params.dismissListener);
            return dialog;
        }

        // ===================== setMessage ================

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        // ===================== setTitle ==================

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        // ==================== setPositiveButton =================

        public Builder setPositiveButton(String ok,
                                         @Nullable final DialogInterface.OnClickListener listener) {
            // A second call replaces both the text and the listener. A null listener still shows
            // the button, which then only dismisses.
            params.positiveText = ok;
            params.positiveListener = listener;
            return this;
        }

        // =================== setNegativeButton ===============

        public Builder setNegativeButton(String ok,
                                         @Nullable final DialogInterface.OnClickListener listener) {
            params.negativeText = ok;
            params.negativeListener = listener;
            return this;
        }

        // =================== setOnDismissListener ======================

        public Builder setOnDismissListener(@Nullable final DialogInterface.OnDismissListener listener) {
            params.dismissListener = listener;
            return this;
        }
    }
}
