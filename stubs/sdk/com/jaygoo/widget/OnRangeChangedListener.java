/*
 * Stand-in for Jay-Goo RangeSeekBar's (com.jaygoo.widget, not served by any registry) change
 * listener: the values as they change, and the start and end of a drag.
 */
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
