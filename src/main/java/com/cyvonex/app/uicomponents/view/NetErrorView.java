/*
 * Shown in place of a list whose load failed: a text, a refresh button and a network-check button.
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
 * Inflates the same state layout as EmptyDataView but with the network-error text and the
 * network-check button shown.
 */
public class NetErrorView extends FrameLayout {
    private final View refresh;
    private final View checkNet;

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.m_study_state_view, this, true);
        ((TextView) findViewById(R.id.state_text)).setText("网络不给力");
        refresh = findViewById(R.id.state_refresh);
        checkNet = findViewById(R.id.state_check_net);
        // Made visible here, where EmptyDataView hides the same button, so the listener set by
        // setOnCheckNetClickListener has a button the user can press.
        checkNet.setVisibility(VISIBLE);
    }

    public void setNetViewBackGroundColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, such as a
        // colour missing its "#".
        setBackgroundColor(Color.parseColor(color));
    }

    public void setOnRefreshClickListener(OnClickListener listener) {
        // Setting a listener replaces the one set before; passing null leaves the refresh button
        // with no click action.
        refresh.setOnClickListener(listener);
    }

    public void setOnCheckNetClickListener(OnClickListener listener) {
        checkNet.setOnClickListener(listener);
    }
}
