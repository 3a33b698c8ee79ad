/*
 * Top navigation bar used in layouts: a back button on the left and a centred title. The back
 * button is hidden until setBackVisibility shows it, and a click on it goes to the listener given
 * to setOnBackClickListener.
 */
package com.cyvonex.app.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvonex.app.R;

public class BaseNavBar extends FrameLayout {

    public TextView backView;
    public TextView titleView;

    public BaseNavBar(Context context) {
        this(context, null);
    }

    public BaseNavBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.base_nav_bar, this, true);
        backView = findViewById(R.id.nav_bar_back);
        titleView = findViewById(R.id.nav_bar_title);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setBackVisibility(int visibility) {
        backView.setVisibility(visibility);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
