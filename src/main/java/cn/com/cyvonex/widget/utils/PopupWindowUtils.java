/*
 * Inflates a tip layout and sets its text. It then computes a position centered horizontally over
 * an anchor and above it, and passes that position and the container size to a non-focusable
 * PopupWindow through update.
 */
package cn.com.cyvonex.widget.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.cyvonex.widget.R;

public class PopupWindowUtils {

    public static void showBigCenterPop(View anchor, String toastTips) {
        showLandPop(anchor, toastTips, R.layout.widget_common_popup);
    }

    private static void showLandPop(View anchor, String toastTips, int resId) {
        //noinspection AlibabaUndefineMagicConstant
        View popupView = LayoutInflater.from(anchor.getContext())
                .inflate(resId, null);
        PopupWindow popupWindow;
        ViewGroup dialogContainer = popupView.findViewById(R.id.linear_container);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        popupWindow.setOutsideTouchable(true);

        TextView dialogLandTips = popupView.findViewById(R.id.tv_land_popup);
        dialogLandTips.setText(toastTips);
        int location[] = new int[2];
        anchor.getLocationOnScreen(location);

        // Example: an anchor at (500, 800) that is 100 wide and 60 tall, with a container of 200
        // by 80, gives x = 500+50-100 = 450 and y = 800-80-60 = 660. The tip's bottom then sits
        // one anchor height above the anchor's top.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int x = location[0] + anchor.getMeasuredWidth() / 2 - dialogContainer.getMeasuredWidth() / 2;
        int y = location[1] - dialogContainer.getMeasuredHeight() - anchor.getMeasuredHeight();

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        popupWindow.update(x, y, dialogContainer.getMeasuredWidth(), dialogContainer.getMeasuredHeight());
    }

}
