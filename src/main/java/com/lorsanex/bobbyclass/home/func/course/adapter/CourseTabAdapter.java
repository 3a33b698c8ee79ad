/*
 * Renders course category tabs with a selected look and an unselected look, chosen from each tag's
 * getSelected() value. Taps are reported through OnItemClickListener. The tab list is held by
 * reference; addTab appends to it and redraws every tab.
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
import cn.com.cyvonex.widget.utils.UriUtils;

import com.lorsanex.bobbyclass.home.func.course.bean.NewCourseBean.SubCourseTagBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.utils.FrescoUtil;
import com.cyvonex.study.utils.OnClickAudioListener;

import java.util.List;

/**
 * 首页-课程列表-tab adapter
 */
public class CourseTabAdapter extends RecyclerView.Adapter<CourseTabAdapter.ViewHolder> {
    public final List<SubCourseTagBean> tabs;
    public final LayoutInflater inflater;
    public OnItemClickListener onItemClickListener;
    /**
     * Holds the layout inflated by the most recent onCreateViewHolder call.
     */
    public ConstraintLayout itemLayout;

    public CourseTabAdapter(Context context, List<SubCourseTagBean> tabs) {
        this.tabs = tabs;
        inflater = LayoutInflater.from(context);
    }

    public void addTab(SubCourseTagBean tag) {
        tabs.add(tag);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemLayout = (ConstraintLayout) inflater.inflate(R.layout.item_course_tab, parent, false);
        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SubCourseTagBean tab = tabs.get(position);
        int count = tabs.size();
        // For the last tab, the left margin of cl_course_tabitem is set to 0. This is done by
        // cloning the holder's original constraints, changing that one margin and applying the
        // constraints back. Other tabs get the original constraints back.
        if (position == count - 1) {
            ConstraintSet set = new ConstraintSet();
            // 克隆原始约束
            set.clone(holder.defaultSet);
            // 动态设置view的属性
            set.setMargin(R.id.cl_course_tabitem, ConstraintSet.LEFT, 0);
            // 约束动态作用与ConstraintLayout
            set.applyTo((ConstraintLayout) holder.itemView);
        } else {
            holder.defaultSet.applyTo((ConstraintLayout) holder.itemView);
        }
        // A tab counts as selected only when getSelected() returns 1; any other value draws it
        // unselected.
        boolean isSelect = tab.getSelected() == 1;
        ViewGroup.LayoutParams layoutParams = holder.iconView.getLayoutParams();
        // Icon sizes are raw pixels: 60×64 when selected, 40×48 otherwise.
        layoutParams.width = isSelect ? 60 : 40;
        layoutParams.height = isSelect ? 64 : 48;
        holder.iconView.setLayoutParams(layoutParams);
        // The icon URL switches between the selected and unselected images to match the state.
        FrescoUtil.loadView(UriUtils.parse(isSelect ? tab.getIconSelected() : tab.getIconUnSelected()), holder.iconView);
        holder.titleView.setText(tab.getTitleCH());
        // Selected tabs get 38 sp text, a cyan colour and a visible indicator icon. Unselected
        // tabs get 22 sp white text and no indicator.
        holder.titleView.setTextSize(isSelect ? 38.0F : 22.0F);
        holder.selectIcon.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        holder.titleView.setTextColor(isSelect ? Color.parseColor("#4DFFFF") : Color.WHITE);
        holder.titleView.setSelected(isSelect);
        // The click handler captures the bind-time position and does nothing when no listener is
        // set.
        holder.itemView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectIcon;
        public SimpleDraweeView iconView;
        public TextView titleView;
        private final ConstraintSet defaultSet = new ConstraintSet();

        public ViewHolder(View itemView) {
            super(itemView);
            defaultSet.clone((ConstraintLayout) itemView);
            titleView = itemView.findViewById(R.id.course_tab_tv);
            iconView = itemView.findViewById(R.id.course_tab_img);
            selectIcon = itemView.findViewById(R.id.iv_tab_select);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
