/*
 * Adds timed auto-advance and touch handling to ViewPager. A main-looper Handler moves one page
 * forward every 5000 ms and re-queues itself, while startAutoScroll and stopAutoScroll keep at
 * most one message pending. Touches pause the timer on press and restart it on release, and short
 * taps are left to the child views so banner clicks still fire.
 */
package com.cyvonex.vipdodo.study.cytalia.widget.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {
    //防止多次添加消息
    private static final int AUTO_SCROLL = 1;
    /**
     * Delay in milliseconds between automatic page advances.
     */
    private static final int AUTO_SCROLL_TIME = 5000;
    //一次点击时间间隔
    private static final int IMAGEVIEW_CLICK_TIME = 500;

    //记录按下的时间
    private long downTime;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                stopAutoScroll();
                downTime = System.currentTimeMillis();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                long currentTime = System.currentTimeMillis();
                // A release within 500 ms is not intercepted, so the page's ImageView gets the
                // click. A longer hold is intercepted, which cancels the child's touch and
                // suppresses its click.
                if (currentTime - downTime < IMAGEVIEW_CLICK_TIME) {
                    startAutoScroll();
                    return false;
                } else {
                    startAutoScroll();
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                // Restarts the timer when the pager itself handled the gesture.
                startAutoScroll();
                break;
        }
        return super.onTouchEvent(event);
    }

    private final Handler bannerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Advances one page with animation and then queues the next step, forming a loop that
            // runs until stopAutoScroll removes the message.
            setCurrentItem(getCurrentItem() + 1);
            startAutoScroll();
        }
    };

    public void setScroll() {
    }

    //开始自动滑动
    public void startAutoScroll() {
        // The hasMessages check keeps repeated calls, such as one on every touch release, from
        // stacking several timers.
        if (bannerHandler != null && !bannerHandler.hasMessages(AUTO_SCROLL)) {
            bannerHandler.sendEmptyMessageDelayed(AUTO_SCROLL, AUTO_SCROLL_TIME);
        }
    }

    //停止自动滑动
    public void stopAutoScroll() {
        if (bannerHandler != null && bannerHandler.hasMessages(AUTO_SCROLL)) {
            bannerHandler.removeMessages(AUTO_SCROLL);
        }
    }
}
