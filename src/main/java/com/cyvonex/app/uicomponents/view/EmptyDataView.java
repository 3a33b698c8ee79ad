/*
 * Shown in place of a list that has no data: a text and a refresh button.
 */
package com.cyvonex.app.uicomponents.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvonex.app.study.R;

/**
 * Inflates the same state layout as NetErrorView and differs from it only by its text and by
 * keeping the network-check button hidden.
 */
public class EmptyDataView extends FrameLayout {
    private final View refresh;
    private final View checkNet;

    public EmptyDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.m_study_state_view, this, true);
        ((TextView) findViewById(R.id.state_text)).setText("暂无数据");
        refresh = findViewById(R.id.state_refresh);
        checkNet = findViewById(R.id.state_check_net);
        // The check-net button is always hidden here, and this class has no listener setter for
        // it.
        checkNet.setVisibility(GONE);
    }

    public void setEmptyDataViewBackGroundColor(String color) {
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" (for example "#F5F5F5")
        // and throws IllegalArgumentException on a string it cannot read.
        setBackgroundColor(Color.parseColor(color));
    }

    public void setOnRefreshClickListener(OnClickListener listener) {
        refresh.setOnClickListener(listener);
    }
}
