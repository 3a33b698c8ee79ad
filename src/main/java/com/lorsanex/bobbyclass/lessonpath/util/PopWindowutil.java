/*
 * Shows a text bubble popup above an anchor view. Both public entry points inflate the same layout
 * and differ only in whether the bubble's bottom image is centered or placed at a margin. The
 * popup is first shown at the screen origin; a one-time layout listener then measures it and moves
 * it above the anchor. On API 24 and later, any touch on the popup dismisses it.
 */
package com.lorsanex.bobbyclass.lessonpath.util;

import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.cyvonex.lessonpath.R;

public class PopWindowutil {



    public static void showBigCenterPop(View rootView, String str){
        // The -1 offset and margin are never used, because center is true.
        showLandPop(rootView, str, -1, -1, true, R.layout.popup_only_text_big);
    }

    public static void shwoOffsetPop(View rootView, String str, int offset, int leftMargin){
        showLandPop(rootView, str, offset, leftMargin, false, R.layout.popup_only_text_big);
    }

    private static void showLandPop(final View rootView, String str, final  int allOffset, final int leftMargin, final boolean center, final int resId) {
        final View contentView = LayoutInflater.from(rootView.getContext()).inflate(resId, null);
        final ViewGroup container = contentView.findViewById(R.id.linear_container);
        // Created unfocusable and sized to wrap its content.
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        window.setOutsideTouchable(true);
        TextView top_core_name = contentView.findViewById(R.id.tv_land_popup);
        if (str != null)
            top_core_name.setText(str);
        ImageView iv_pop_bottom = contentView.findViewById(R.id.iv_pop_bottom);
        // Both variables hold the image's single LayoutParams object, so in the offset case the
        // leftMargin set through param2 overrides the 0 set through param.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) iv_pop_bottom.getLayoutParams();
        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) iv_pop_bottom.getLayoutParams();
        if (center) {
            param.gravity = Gravity.CENTER_HORIZONTAL;
            param2.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            param.gravity = Gravity.NO_GRAVITY;
            param2.gravity = Gravity.NO_GRAVITY;
            param.leftMargin = 0;
            param2.leftMargin = leftMargin;
        }

        // Showing at the origin first lets the content be laid out, so its measured size is
        // available to the listener below.
        window.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            window.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    window.dismiss();
                    // Returning false lets the touch continue to the popup content after dismissal
                    // starts.
                    return false;
                }
            });
        }
        // Reposition the popup relative to the anchor once its size is known
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removed first so that the update below, which re-lays out the popup, does not
                // trigger this listener again.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                int offsetX;
                if (center) {
                    // Adds half the anchor width and subtracts half the popup width; for example,
                    // an anchor 400 wide and a popup 200 wide give 200 - 100 = 100.
                    offsetX = location[0] + rootView.getMeasuredWidth() / 2 - container.getMeasuredWidth() / 2;
                } else {
                    offsetX = location[0] + allOffset;
                }
                // Subtracts both the popup's and the anchor's heights so the bubble sits above the
                // anchor; for example, heights 80 and 60 subtract 140.
                int offsetY = location[1] - container.getMeasuredHeight() - rootView.getMeasuredHeight();
                rootView.getLocationOnScreen(location);
                // update with an anchor places the window relative to that view and applies the
                // measured size as its width and height.
                window.update(rootView, offsetX, offsetY, container.getMeasuredWidth(), container.getMeasuredHeight());
            }
        });
    }
}
