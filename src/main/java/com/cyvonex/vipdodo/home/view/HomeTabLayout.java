/*
 * The home screen's bottom tab bar (MainActivity): setCount makes that many equal slots, setView
 * puts a tab item view into a slot, getView returns it (null for an empty or unknown slot), and a
 * tap on a slot's view tells the OnTabClickListener the view and its position.
 */
package com.cyvonex.vipdodo.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class HomeTabLayout extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(View view, int position);
    }

    private OnTabClickListener onTabClickListener;

    public HomeTabLayout(Context context) {
        this(context, null);
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            addView(new FrameLayout(getContext()), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    public void setView(int position, View view) {
        FrameLayout slot = (FrameLayout) getChildAt(position);
        slot.removeAllViews();
        slot.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> {
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(v, position);
            }
        });
    }

    public View getView(int position) {
        if (position < 0 || position >= getChildCount()) {
            return null;
        }
        FrameLayout slot = (FrameLayout) getChildAt(position);
        return slot.getChildCount() > 0 ? slot.getChildAt(0) : null;
    }
}
