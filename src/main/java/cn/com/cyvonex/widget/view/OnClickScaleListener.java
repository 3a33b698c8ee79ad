/*
 * Click callback of ScaleClickUtils: runs when a finger lifted inside a view that shrank under it.
 * Set as a view's own click listener, it forwards the click the same way.
 */
package cn.com.cyvonex.widget.view;

import android.view.View;

public interface OnClickScaleListener extends View.OnClickListener {
    void click(View v);

    @Override
    default void onClick(View v) {
        click(v);
    }
}
