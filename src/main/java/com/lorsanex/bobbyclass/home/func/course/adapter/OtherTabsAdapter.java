/*
 * Shows the tabs of other courses, where each bean's select flag sets the title colour and whether
 * select_group is visible. selectTab marks exactly one bean as selected and refreshes the whole
 * list, so the selection lives in the data and not in the adapter.
 */
package com.lorsanex.bobbyclass.home.func.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;
import cn.com.cyvonex.widget.adapter.BaseViewHolder;
import cn.com.cyvonex.widget.utils.DeviceUtil;

import com.lorsanex.bobbyclass.home.func.course.bean.OtherCourseBean;

public class OtherTabsAdapter extends BaseRecyclerAdapter<OtherCourseBean.OtherCourseTabBean> {

    public OtherTabsAdapter(Context context) {
        super(context, null, R.layout.item_other_course_tab);
    }

    @Override
    public void bindData(BaseViewHolder holder, OtherCourseBean.OtherCourseTabBean data, int position) {
        // othercourse_item is the item's root, so its left margin (24dp in the layout) lives in the
        // RecyclerView's layout params, not in a ConstraintSet.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        params.leftMargin = position == datas.size() - 1 ? 0 : DeviceUtil.dp2px(context, 24); //设置最后一个的margin
        holder.itemView.setLayoutParams(params);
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
