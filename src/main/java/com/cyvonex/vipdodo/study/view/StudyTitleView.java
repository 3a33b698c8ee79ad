/*
 * A section title of the study pages: the title on the left and, when shown, a tappable subtitle
 * on the right.
 */
package com.cyvonex.vipdodo.study.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StudyTitleView extends LinearLayout {
    private final TextView title;
    private final TextView subTitle;

    public StudyTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        subTitle = new TextView(context);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(subTitle);
    }

    public void setTitleText(String text, boolean show) {
        title.setText(text);
        title.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSubTitleText(String text, boolean show, View.OnClickListener listener) {
        subTitle.setText(text);
        subTitle.setVisibility(show ? VISIBLE : GONE);
        subTitle.setOnClickListener(listener);
    }
}
