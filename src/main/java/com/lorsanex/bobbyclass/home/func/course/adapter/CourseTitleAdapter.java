/*
 * Renders a row of course tab titles from a list of tab beans that the caller owns, with one
 * inflated item per entry. Each bean's select flag sets both its text colour and its background
 * drawable. For that reason selectTab rewrites every flag and refreshes the whole list instead of
 * keeping a selected index of its own. Taps are passed on, with the item view and its adapter
 * position, to the listener registered through setOnItemClickListener, if there is one.
 */
package com.lorsanex.bobbyclass.home.func.course.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.homepage.R;

import com.lorsanex.bobbyclass.home.func.course.bean.NewCourseBean;
import com.cyvonex.study.utils.OnClickAudioListener;

import java.util.List;

public class CourseTitleAdapter extends RecyclerView.Adapter<CourseTitleAdapter.ViewHolder> {

    /**
     * The constructor stores this list by reference. Edits the caller makes to it and the flags
     * that selectTab writes therefore act on the same objects, and getItemCount reads its size
     * directly.
     */
    public final List<NewCourseBean.SubCourseTagBean.SubCoursePadTabPOSBean> tabBeans;
    public final LayoutInflater mInflater;
    public OnItemClickListener itemClickListener;

    public CourseTitleAdapter(Context context, List<NewCourseBean.SubCourseTagBean.SubCoursePadTabPOSBean> tabBeans) {
        this.tabBeans = tabBeans;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Holds the layout most recently inflated by onCreateViewHolder.
     */
    public ConstraintLayout root;

    private ConstraintSet defaultSet;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        root = (ConstraintLayout) mInflater.inflate(R.layout.course_title_item, parent, false);
        if (defaultSet == null) {
            defaultSet = new ConstraintSet();
            defaultSet.clone(root);
        }
        ViewHolder viewHolder = new ViewHolder(root);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final NewCourseBean.SubCourseTagBean.SubCoursePadTabPOSBean itemData = tabBeans.get(position);

        // Only the final entry gets its right margin set to zero. The clone, setMargin and applyTo
        // steps must run in that order, because a ConstraintSet edit has no effect until it is
        // applied to a layout.
        ConstraintLayout itemRoot = (ConstraintLayout) holder.itemView;
        if (position == tabBeans.size() - 1) { //设置最后一个的margin
            ConstraintSet set = new ConstraintSet();
            set.clone(defaultSet);
            set.setMargin(R.id.cl_course_titleitem, ConstraintSet.RIGHT, 0);
            set.applyTo(itemRoot);
        } else {
            defaultSet.applyTo(itemRoot);
        }

        // A null entry keeps its slot but is hidden with INVISIBLE, so the tabs beside it do not
        // move.
        if (itemData == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);

            holder.titleView.setText(itemData.getTitleCH());
            // A selected tab gets the highlight colour and the selected background, and every
            // other tab gets white text and the plain background.
            holder.titleView.setTextColor(itemData.isSelect() ? Color.parseColor("#4DFFFF") : Color.WHITE);
            holder.backgroundView.setBackgroundResource(itemData.isSelect() ?
                    R.drawable.ic_course_tab_item_selected1: R.drawable.ic_course_tab_item_bg1);

            holder.itemView.setOnClickListener(new OnClickAudioListener() {
                @Override
                public void click(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.itemView, position);//itemView自身传给使用者
                    }
                }
            });
        }
    }

    /**
     * Sets select to true only on the entry at position and to false on all the others, so a
     * position outside 0..size-1 clears every flag. An empty list skips the refresh entirely.
     */
    public void selectTab(int position) {
        if (!tabBeans.isEmpty()) {
            for (int i = 0; i < tabBeans.size(); i++) {
                NewCourseBean.SubCourseTagBean.SubCoursePadTabPOSBean bean = tabBeans.get(i);
                if (bean != null) {
                    bean.setSelect(i == position);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return tabBeans.size();
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView backgroundView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.course_title_name);
            backgroundView = itemView.findViewById(R.id.iv_bg);
        }
    }
}
