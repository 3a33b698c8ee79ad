/*
 * The discovering tab's new-order strip: one line of text that the tab shows or hides.
 */
package com.cyvonex.vipdodo.study.controler.discovering.remind;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NewOrderLayout extends FrameLayout {
    private final TextView content;

    public NewOrderLayout(Context context) {
        super(context);
        content = new TextView(context);
        // The padding is in raw pixels, not dp, so the strip's inner spacing looks smaller on
        // denser screens.
        content.setPadding(32, 24, 32, 24);
        content.setBackgroundColor(Color.parseColor("#FFF4E0"));
        content.setTextColor(Color.parseColor("#8A5A00"));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContent(String text) {
        content.setText(text);
    }

    /**
     * This hides or shows only the text view, not this frame.
     */
    public void setContentVisibility(int visibility) {
        content.setVisibility(visibility);
    }
}
