/*
 * Stands for the androidWheelView library's selection callback (com.weigan.loopview): the index
 * of the item the wheel settled on.
 */
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
