/*
 * A small teacher tag chip (degree, experience, rating on the parent centre's teacher cards).
 */
package com.cyvonex.vipdodo.study.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class TeacherTagTextView extends AppCompatTextView {

    public TeacherTagTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(Color.parseColor("#4A90E2"));
        setPadding(8, 2, 8, 2);
    }

    public void setTagText(String text) {
        setText(text);
    }
}
