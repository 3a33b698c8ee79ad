/*
 * The extension videos as a grid on the "more" screen: the same entries as ExpandVideoAdapter in
 * the larger grid cell.
 */
package com.lorsanex.bobbyclass.home.func.expand.adapter;

import android.content.Context;

import cn.com.cyvonex.homepage.R;

import com.lorsanex.bobbyclass.home.func.expand.bean.ExpandBean;

import java.util.List;

public class ExpandMoreVideoAdapter extends ExpandVideoAdapter {

    public ExpandMoreVideoAdapter(Context context, List<ExpandBean> beans) {
        super(context, beans);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_expand_more_video;
    }
}
