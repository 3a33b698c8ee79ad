/*
 * Stand-in for Jay-Goo RangeSeekBar (not served), single-thumb use: an android.widget.SeekBar
 * whose steps map onto a float range (setRange); the thumb's value is reported as both the left
 * and the right value.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A subclass of android.widget.SeekBar with STEPS positions and a single thumb, unlike the Jay-Goo
 * library's RangeSeekBar, which is a custom View and can also draw two thumbs for a range.
 */
public class RangeSeekBar extends SeekBar {
    private static final int STEPS = 1000;

    private float minValue = 0f;
    private float maxValue = 100f;
    private OnRangeChangedListener rangeListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(STEPS);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (rangeListener != null) {
                    float value = toValue(progress);
                    rangeListener.onRangeChanged(RangeSeekBar.this, value, value, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (rangeListener != null) {
                    rangeListener.onStartTrackingTouch(RangeSeekBar.this, true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (rangeListener != null) {
                    rangeListener.onStopTrackingTouch(RangeSeekBar.this, true);
                }
            }
        });
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        rangeListener = listener;
    }

    public void setRange(float min, float max) {
        minValue = min;
        maxValue = max;
    }

    /** Moves the thumb to the value (kept within the range). */
    public void setValue(float value) {
        float clamped = Math.max(minValue, Math.min(maxValue, value));
        setProgress(maxValue > minValue ? Math.round((clamped - minValue) * STEPS / (maxValue - minValue)) : 0);
    }

    private float toValue(int progress) {
        return minValue + (maxValue - minValue) * progress / STEPS;
    }
}
