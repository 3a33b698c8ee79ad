/*
 * One item of the home tab bar: an icon over a title (HomeTabResources binds both). Its selected
 * state reaches the icon's selector and the title's colour list.
 */
package com.cyvonex.vipdodo.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvonex.app.home.R;

public class HomeTabItemView extends LinearLayout {
    private final ImageView tabImg;
    private final TextView tabText;

    public HomeTabItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.m_home_tab_item, this, true);
        setOrientation(VERTICAL);
        tabImg = findViewById(R.id.home_tab_img);
        tabText = findViewById(R.id.home_tab_text);
    }

    public void setTabImgResource(int resId) {
        tabImg.setImageResource(resId);
    }

    public void setTabText(int resId) {
        tabText.setText(resId);
    }
}
