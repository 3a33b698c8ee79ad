/*
 * A RoundBanner that can keep parent containers from stealing its touch events. Once
 * checkTouch(true) is set, every event it dispatches first asks its parents not to intercept.
 */
package com.lorsanex.bobbyclass.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RoundBannerGray extends RoundBanner {

    public RoundBannerGray(Context context) {
        this(context,  null);
    }

    public RoundBannerGray(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundBannerGray(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Defaults to false, which leaves the parents' normal interception in place.
     */
    private boolean checkTouch;

    /**
     * 为 true 时，触摸事件分发前禁止父容器拦截
     */
    public void checkTouch(boolean checkTouch){
        this.checkTouch = checkTouch;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (checkTouch){
            // This runs before super dispatches each event, so the request is already in place
            // when a parent checks whether to intercept.
            requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
