/*
 * Shows a caller-supplied RecyclerView adapter as a vertical list in a non-focusable popup dropped
 * down from an anchor view. Each show builds a fresh window and stores it, so dismissPopWindow and
 * getPopupWindow act on the latest one.
 */
package cn.com.cyvonex.widget.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.widget.R;

public class LevelPopupUtils {

    /**
     * Null until showLevelPopup first runs, so getPopupWindow returns null before then.
     */
    private PopupWindow popupWindow;

    public void dismissPopWindow() {
        // Does nothing when no popup was created or the latest one is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public <T extends RecyclerView.Adapter> void showLevelPopup(Context context, View anchor, T adapter) {
        //noinspection AlibabaUndefineMagicConstant
        View popupView = LayoutInflater.from(context)
                .inflate(R.layout.level_popup, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.rv_level);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setContentView(popupView);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        // Outside touches don't close the popup, so callers must call dismissPopWindow.
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAsDropDown(anchor, 0, 0);
    }

}
