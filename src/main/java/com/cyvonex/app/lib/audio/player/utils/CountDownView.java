/*
 * Wraps CountDownTimer so a caller can read the remaining time and running state and get tick and
 * finish callbacks. start replaces the timer and sets running; onFinish or cancel clears it.
 */
package com.cyvonex.app.lib.audio.player.utils;

import android.os.CountDownTimer;

public class CountDownView {


    public CountDownTimer timer;
    /**
     * Updated only by onTick, so it keeps its last value after cancel or finish.
     */
    public long remainingTime;
    public boolean running;
    public CountDownListener listener;

    public CountDownView(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Safe before start, since a null timer is skipped.
     */
    public void cancel() {
        running = false;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Calling start again cancels the previous timer before making a new one.
     */
    public void start(long time, long interval) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(time, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }

            }

            @Override
            public void onFinish() {
                // The flag is cleared before the listener runs, so onFinish sees isRunning() as
                // false.
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        running = true;
        timer.start();
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public boolean isRunning() {
        return running;
    }

    public interface CountDownListener {
        void onTick(long mills);

        void onFinish();
    }
}
