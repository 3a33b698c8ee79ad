/*
 * A small course tag chip (the parent centre's course rows): the tag's text in a rounded frame.
 */
package com.cyvonex.vipdodo.study.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(Color.parseColor("#FF8A00"));
        setPadding(8, 2, 8, 2);
    }

    public void setTagText(String text) {
        setText(text);
    }
}
