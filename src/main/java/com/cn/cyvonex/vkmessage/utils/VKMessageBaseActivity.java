/*
 * Base screen for the message overlays: it lays a VKMessageView over its content, which
 * VKMessageUtils reaches through getMessageView, and gives the scaled density text sizes use.
 */
package com.cn.cyvonex.vkmessage.utils;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class VKMessageBaseActivity extends AppCompatActivity {

    private VKMessageView messageView;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ViewGroup content = findViewById(android.R.id.content);
        messageView = new VKMessageView(this);
        content.addView(messageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public VKMessageView getMessageView() {
        return messageView;
    }

    public float getTargetScaledDensity() {
        return getResources().getDisplayMetrics().scaledDensity;
    }
}
