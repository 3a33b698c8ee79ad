/*
 * Keeps a full-screen web page usable while the soft keyboard is up: when the visible part of the
 * screen shrinks, the page's view takes the visible height, and gets its full height back when the
 * keyboard goes.
 */
package com.lorsanex.bobbyclass.module_hyper.init;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class KeyBoardListener {

    public static void assistActivity(Activity activity, View view, String isFromLogin) {
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            int full = content.getRootView().getHeight();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int height = full - visible.bottom > full / 4 ? visible.height() : ViewGroup.LayoutParams.MATCH_PARENT;
            if (params != null && params.height != height) {
                params.height = height;
                view.requestLayout();
            }
        });
    }
}
