/*
 * The record button of the co-production screen: a tap starts recording, a second tap or reaching
 * the maximum time (milliseconds, the source video's length) finishes it; pauseRecord stops the
 * clock while the screen is paused, and resumeRecord runs it on for the time that was left.
 */
package com.cyvonex.appengine.videoshooting.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Acts as a start/stop toggle that also finishes by itself when a timer runs out. start posts
 * finishAtMax after maxTime, and finish cancels it and reports once. pauseRecord subtracts the
 * elapsed time from remaining and cancels the timer; resumeRecord posts it again for what is left.
 * The selected state follows whether it is recording.
 */
public class RecordButton extends AppCompatImageView {

    public interface ButtonListener {
        void onRecordStart();

        void onRecordFinish();
    }

    /**
     * Fifteen seconds, used until setMaxTime is called.
     */
    public static final int DEFAULT_MAX_TIME = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keeping one Runnable instance lets removeCallbacks cancel exactly the posted timer.
     */
    private final Runnable finishAtMax = this::finish;
    private int maxTime = DEFAULT_MAX_TIME;
    private boolean recording;
    private boolean paused;
    private long remaining;
    private long startedAt;
    private ButtonListener listener;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // A tap while paused still finishes, because recording stays true during a pause.
            if (recording) {
                finish();
            } else {
                start();
            }
        });
    }

    public void setMaxTime(int maxTime) {
        // Read only by start, so a change during a recording applies to the next one.
        this.maxTime = maxTime;
    }

    public void setButtonListener(ButtonListener listener) {
        this.listener = listener;
    }

    public void pauseRecord() {
        if (recording && !paused) {
            paused = true;
            // Example: with maxTime 15000, a pause after 4000 ms leaves 11000; resuming posts
            // 11000, and another pause 3000 ms later leaves 8000.
            remaining -= SystemClock.uptimeMillis() - startedAt;
        }
        // Cancelled even when not recording, so no stale timer can fire.
        handler.removeCallbacks(finishAtMax);
    }

    public void resumeRecord() {
        if (recording && paused) {
            paused = false;
            startedAt = SystemClock.uptimeMillis();
            // Clamped at 0, so a negative remaining fires at once.
            handler.postDelayed(finishAtMax, Math.max(0, remaining));
        }
    }

    private void start() {
        recording = true;
        setSelected(true);
        paused = false;
        remaining = maxTime;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(finishAtMax, maxTime);
        if (listener != null) {
            listener.onRecordStart();
        }
    }

    private void finish() {
        // Both the timer and a tap can reach here; the guard makes onRecordFinish fire only once
        // per recording.
        if (!recording) {
            return;
        }
        recording = false;
        setSelected(false);
        handler.removeCallbacks(finishAtMax);
        if (listener != null) {
            listener.onRecordFinish();
        }
    }
}
