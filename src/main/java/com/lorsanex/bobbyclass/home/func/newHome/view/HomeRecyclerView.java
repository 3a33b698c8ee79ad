/*
 * A RecyclerView that, once setControlEvent(true) is called, stops its parent from intercepting a
 * gesture it is handling. It asks the parent not to intercept on down and move, and releases it on
 * any other action, such as up or cancel. With the flag off, touch handling is unchanged.
 */
package com.lorsanex.bobbyclass.home.func.newHome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.widget.utils.VLog;

public class HomeRecyclerView extends RecyclerView {
    private static final String TAG = "HomeRecyclerView";

    public HomeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HomeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean mControlEvent;

    public void setControlEvent(boolean controlEvent) {
        this.mControlEvent = controlEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // The event is dispatched first, and its result is returned unchanged whatever the flag.
        boolean result = super.dispatchTouchEvent(e);
        if (!mControlEvent) {
            return result;
        }
        VLog.d(TAG, "dispatchTouchEvent:" + e.getAction() + "  result:" + result);

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            default:
                getParent().requestDisallowInterceptTouchEvent(false);
        }

        return result;
    }
}
