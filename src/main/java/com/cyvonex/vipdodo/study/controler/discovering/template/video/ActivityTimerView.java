/*
 * Counts down to a deadline as text. A java.util.Timer fires every second on a background thread
 * and posts to the main looper, where formatTime computes the remaining seconds from the device's
 * elapsed-realtime clock shifted by a server offset. Attaching or becoming visible starts the
 * timer, and detaching or becoming invisible stops it. setTimeData replaces both inputs and
 * restarts it. Day and hour displays stop the timer after one render, so only minute and second
 * displays keep ticking.
 */
package com.cyvonex.vipdodo.study.controler.discovering.template.video;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityTimerView extends AppCompatTextView {

    private static final long TIME_INTERVAL_SECOND = 1000L;
    private Timer mTimer;
    /**
     * Added to elapsedRealtime so the current time is on the same millisecond scale as mEndTime.
     */
    private long mSystemTimeDiff;
    private long mEndTime;
    private StopCountDownTimerListener mStopCountDownTimerListener;

    public ActivityTimerView(Context context) {
        super(context);
    }

    public ActivityTimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private CharSequence formatTime() {
        long mCurrentTime = SystemClock.elapsedRealtime() + mSystemTimeDiff;
        // Integer division truncates, e.g. 90,500 ms remaining gives 90 s and shows "1分钟"; under
        // 1,000 ms gives 0 and falls through to the deadline text.
        long relativeSecond = (mEndTime - mCurrentTime) / TIME_INTERVAL_SECOND;
        // The day and hour branches stop the timer, so that text stays frozen until the next
        // attach, visibility change or setTimeData.
        if (relativeSecond >= 24 * 3600) {
            int day = (int) (relativeSecond / (24 * 3600));
            stopTimer();
            return "上传倒计时:" + day + "天";
        } else if (relativeSecond >= 3600) {
            int hour = (int) (relativeSecond / 3600);
            stopTimer();
            return "上传倒计时:" + hour + "小时";
        } else if (relativeSecond >= 60) {
            int minute = (int) (relativeSecond / 60);
            return "上传倒计时:" + minute + "分钟";
        } else if (relativeSecond > 0) {
            int second = (int) (relativeSecond);
            return "上传倒计时:" + second + "秒";
        }
        // Reached at zero or negative seconds; the timer stops and an optional listener is told
        // the countdown ended.
        stopTimer();
        if (mStopCountDownTimerListener != null) {
            mStopCountDownTimerListener.stopCountDown();
        }
        return "截止上传";
    }


    private void refreshTime() {
        // TimerTask runs off the UI thread, and setText must happen on the main thread, so each
        // tick is posted there.
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setText(formatTime());
            }
        });
    }


    private void startTimer() {
        // Cancels any running Timer first so repeated starts (attach, visibility, setTimeData)
        // never leave two timers ticking.
        stopTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                refreshTime();
            }
        }, 0, TIME_INTERVAL_SECOND);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if(visibility == View.VISIBLE){
            startTimer();
        }else{
            stopTimer();
        }
    }

    public void setTimeData(long systemTimeDiff, long endTime) {
        mSystemTimeDiff = systemTimeDiff;
        mEndTime = endTime;
        startTimer();
    }

    public interface StopCountDownTimerListener {
        void stopCountDown();
    }
}
