/*
 * Stands for the LoopView wheel picker of the androidWheelView library (com.weigan.loopview),
 * which no registry serves: the members the age page calls, handed on to the platform's
 * NumberPicker (items as displayed values, looping off, initial position, selection listener).
 */
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class LoopView extends NumberPicker {

    public LoopView(Context context) {
        super(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNotLoop() {
        setWrapSelectorWheel(false);
    }

    public final void setItems(List<String> items) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[0]));
        setWrapSelectorWheel(false);
    }

    public final void setInitPosition(int initPosition) {
        setValue(initPosition);
    }

    public final int getSelectedItem() {
        return getValue();
    }

    public final void setListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelected(newVal));
    }
}
