/*
 * Builds a menu popup from the list given to setDatas, marks the selected entry and places the
 * popup centered below an anchor, with its height capped to the screen. setDatas must be called
 * before showAgePopup, because the adapter is built from that list. Each show creates a new window
 * that replaces the stored one, so dismissPopWindow only reaches the latest popup.
 */
package cn.com.cyvonex.widget.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.widget.R;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;
import cn.com.cyvonex.widget.adapter.MenuPopAdapter;
import cn.com.cyvonex.widget.bean.IPopupMenu;

import java.util.List;

public class MenuPopupUtils {

    private PopupWindow popupWindow;
    private List<? extends IPopupMenu> datas;

    public void dismissPopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setDatas(List<? extends IPopupMenu> datas) {
        this.datas = datas;
    }

    public void showAgePopup(Context context, View anchor, String select, BaseRecyclerAdapter.OnItemClickListner listner) {
        MenuPopAdapter adapter = new MenuPopAdapter(context, datas);
        adapter.setSelect(select);
        adapter.setOnItemClickListner(listner);

        //noinspection AlibabaUndefineMagicConstant
        View popupView = LayoutInflater.from(context).inflate(R.layout.menu_popup, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.rv_age);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setContentView(popupView);

        // Measuring with UNSPECIFIED gives the content's natural size, which is used below for the
        // height cap and for centering.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = popupView.getMeasuredHeight();
        int windowWidth = popupView.getMeasuredWidth();

        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.vertical_popup);
        int showHeight = DeviceUtil.getScreenHeight(context) - anchor.getHeight();

        // Caps the height at the screen height minus the anchor height minus 60 px. For example, a
        // screen of 1920 and an anchor of 120 give a cap of 1740, so content 2000 tall is limited
        // to 1740.
        popupWindow.setHeight(Math.min(windowHeight, showHeight - 60));
        popupWindow.setWidth(windowWidth);
        int location[] = new int[2];
        anchor.getLocationOnScreen(location);
        // x centers the window on the anchor: an anchor at 400 that is 200 wide, with a window 300
        // wide, gives 400+100-150 = 350. y is the anchor's bottom edge.
        popupWindow.showAtLocation(anchor,
                Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - windowWidth / 2,
                location[1] + anchor.getHeight());
    }

}
