/*
 * Extends ViewPager with a timed auto-advance and touch handling that pauses it. A Handler message
 * acts as the timer: each delivery moves one page forward and schedules the next, so advancing
 * goes on until stopAutoScroll removes the pending message. A touch stops the timer on down and
 * restarts it on up or cancel.
 */
package com.cyvonex.vipdodo.study.cytalia.widget.recommend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class RecommendBannerViewPager extends ViewPager {
    private final static int AUTO_SCROLL_TIME = 5000;
    private final static int AUTO_SCROLL = 1;

    private static final int IMAGEVIEW_CLICK_TIME = 500;
    private long downTime;
    private long upTime;

    private boolean isScroll;

    /**
     * Created without a Looper argument, so messages run on the thread that constructs the view.
     */
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The move is animated, and the next tick is queued after it, giving one page every 5
            // seconds.
            setCurrentItem(getCurrentItem() + 1);
            startAutoScroll();
        }
    };

    public RecommendBannerViewPager(Context context) {
        super(context);
    }

    public RecommendBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                upTime = System.currentTimeMillis();
                // Short taps are left to the children, longer gestures are intercepted
                if (upTime - downTime < IMAGEVIEW_CLICK_TIME) {
                    startAutoScroll();
                    return false;
                } else {
                    startAutoScroll();
                    return true;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            startAutoScroll();
        }
        return super.onTouchEvent(ev);
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    /**
     * Queues a tick only if none is pending, so repeated calls from touch events neither stack
     * timers nor shorten the interval.
     */
    public void startAutoScroll() {
        if (bannerHandler != null) {
            if (!bannerHandler.hasMessages(AUTO_SCROLL)) {
                bannerHandler.sendEmptyMessageDelayed(AUTO_SCROLL, AUTO_SCROLL_TIME);
            }
        }
    }

    public void stopAutoScroll() {
        if (bannerHandler != null) {
            if (bannerHandler.hasMessages(AUTO_SCROLL)) {
                bannerHandler.removeMessages(AUTO_SCROLL);
            }
        }
    }
}
