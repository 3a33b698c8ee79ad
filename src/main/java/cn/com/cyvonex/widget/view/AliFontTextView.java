/*
 * A text view whose three constructors all funnel into the three-argument one, so init runs
 * exactly once for each instance however the view is created. init has an empty body, so the view
 * behaves like AppCompatTextView.
 */
package cn.com.cyvonex.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AliFontTextView extends AppCompatTextView {
    public AliFontTextView(@NonNull Context context) {
        this(context, null);
    }

    public AliFontTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes the theme's text view style as the default style attribute, like a normal text view.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AliFontTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
    }
}
