/*
 * Binds each SpecialRightBean.SpecialRightItem to one row layout in a RecyclerView, showing the
 * item's title and content beside an indicator icon. SpecialRightDialog builds it from the bean's
 * item list.
 */
package com.lorsanex.bobbyclass.home.func.specialright;

import android.content.Context;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;
import cn.com.cyvonex.widget.adapter.BaseViewHolder;

import java.util.List;

public class SpecialRightAdapter extends BaseRecyclerAdapter<SpecialRightBean.SpecialRightItem> {
    public int[] indicatorImages = {
            R.drawable.right_indicator_first,
            R.drawable.right_indicator_second,
            R.drawable.right_indicator_third
    };


    public SpecialRightAdapter(Context context, List<SpecialRightBean.SpecialRightItem> list) {
        super(context, list, R.layout.dialog_special_right_item);
    }

    @Override
    public void bindData(BaseViewHolder baseViewHolder, SpecialRightBean.SpecialRightItem specialRightItem, final int position) {
        if (specialRightItem == null) {
            return;
        }
        // The indicator cycles with the position modulo 3, so rows 0, 3 and 6 get the first image
        // and row 4 gets the second.
        baseViewHolder.setImageResource(R.id.special_right_item_indicator, indicatorImages[position % 3]);
        baseViewHolder.setText(R.id.special_right_item_title, specialRightItem.itemTitle);
        baseViewHolder.setText(R.id.special_right_item_content, specialRightItem.itemContent);
    }

}
