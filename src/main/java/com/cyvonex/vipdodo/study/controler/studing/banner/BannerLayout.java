/*
 * The studying tab's banner strip: one picture block per banner, hidden without banners. The
 * banner beans carry no fields the code reads, so each block is a plain placeholder.
 */
package com.cyvonex.vipdodo.study.controler.studing.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import util.DensityUtils2;

public class BannerLayout extends LinearLayout {

    public BannerLayout(Context context) {
        super(context);
    }

    public void bindData(List<BannerBean> data) {
        removeAllViews();
        setVisibility(data == null || data.isEmpty() ? GONE : VISIBLE);
        if (data == null) {
            return;
        }
        for (BannerBean ignored : data) {
            View block = new View(getContext());
            block.setBackgroundColor(Color.parseColor("#FFE1A8"));
            addView(block, new LayoutParams(0, DensityUtils2.dp2px(getContext(), 96), 1));
        }
    }
}
