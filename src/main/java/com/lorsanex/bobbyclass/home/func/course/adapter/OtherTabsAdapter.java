/*
 * Shows the tabs of other courses, where each bean's select flag sets the title colour and whether
 * select_group is visible. selectTab marks exactly one bean as selected and refreshes the whole
 * list, so the selection lives in the data and not in the adapter.
 */
package com.lorsanex.bobbyclass.home.func.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;
import cn.com.cyvonex.widget.adapter.BaseViewHolder;

import com.lorsanex.bobbyclass.home.func.course.bean.OtherCourseBean;

public class OtherTabsAdapter extends BaseRecyclerAdapter<OtherCourseBean.OtherCourseTabBean> {

    public OtherTabsAdapter(Context context) {
        super(context, null, R.layout.item_other_course_tab);
    }

    @Override
    public void bindData(BaseViewHolder holder, OtherCourseBean.OtherCourseTabBean data, int position) {
        if (position == datas.size() - 1) { //设置最后一个的margin
            ConstraintSet set = new ConstraintSet();
            ConstraintLayout root = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.item_other_course_tab,null);
            set.clone(root);
            set.setMargin(R.id.othercourse_item,ConstraintSet.LEFT,0);
            set.applyTo(root);
        }
        holder.setText(R.id.tv_other_course_tab, data.getTitle());
        holder.setTextColor(R.id.tv_other_course_tab, data.isSelect() ?
                Color.parseColor("#4DFFFF") : Color.WHITE);
        // GONE rather than INVISIBLE is used here, so unselected tabs also give up the space that
        // select_group would take.
        holder.setVisibility(R.id.select_group, data.isSelect() ? View.VISIBLE : View.GONE);
    }

    /**
     * A position outside 0..size-1 leaves every tab unselected. An empty list changes nothing and
     * skips the refresh.
     */
    public void selectTab(int position) {
        if (!datas.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).setSelect(i == position);
            }
            notifyDataSetChanged();
        }
    }


}
