/*
 * Click callback of ScaleClickUtils: runs when a finger lifted inside a view that shrank under it.
 */
package cn.com.cyvonex.widget.view;

import android.view.View;

public interface OnClickScaleListener {
    void click(View v);
}
