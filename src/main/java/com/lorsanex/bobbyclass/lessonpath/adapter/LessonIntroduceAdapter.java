/*
 * Lists lesson introduction sections, each with an optional Chinese title and a block of content
 * text. Binding sets top margins in dp. The title group gets 0 on the first row and 16 on later
 * rows. When the title is empty, the group is hidden and the content's own margin creates the gap:
 * 4 on the first row and 16 after. Otherwise the content sits 4 below the title.
 */
package com.lorsanex.bobbyclass.lessonpath.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.lessonpath.R;

import com.lorsanex.bobbyclass.lessonpath.entity.LessonDetailEntity;
import com.cyvonex.study.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程介绍adapter
 */
public class LessonIntroduceAdapter extends RecyclerView.Adapter<LessonIntroduceAdapter.IntroduceHolder> {

    private List<LessonDetailEntity.ClassIntroductionsBean> introductions = new ArrayList<>();


    @Override
    public void onBindViewHolder(@NonNull IntroduceHolder holder, int position) {

        // Both params are changed in place, and every branch below writes both margins, so values
        // left over from a recycled holder's previous position are always overwritten.
        LinearLayout.LayoutParams groupParams = (LinearLayout.LayoutParams) holder.groupView.getLayoutParams();
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();

        if (position == 0) {
            groupParams.topMargin = 0;
        } else {
            groupParams.topMargin = (int) ScreenUtil.dip2px(holder.groupView.getContext(), 16);
        }

        LessonDetailEntity.ClassIntroductionsBean introduction = introductions.get(position);

        if (TextUtils.isEmpty(introduction.getTitleCH())) {
            holder.groupView.setVisibility(View.GONE);
            // For example, an untitled row at position 2 gets 16dp above its content, while a
            // titled row gets 16dp above the group plus 4dp above the content.
            contentParams.topMargin = (int) ScreenUtil.dip2px(holder.groupView.getContext(), position == 0 ? 4 : 16);
        } else {
            holder.groupView.setVisibility(View.VISIBLE);
            holder.titleView.setText(introduction.getTitleCH());
            contentParams.topMargin = (int) ScreenUtil.dip2px(holder.groupView.getContext(), 4);
        }
        holder.contentView.setText(introduction.getContent());

    }

    @NonNull
    @Override
    public IntroduceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with a null root, so the root's layout attributes in the XML are not applied to
        // the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lesson_introduce, null);
        return new IntroduceHolder(view);

    }

    @Override
    public int getItemCount() {
        return introductions.size();
    }

    /**
     * 设置数据
     *
     * @param list list
     */
    public void setData(List<LessonDetailEntity.ClassIntroductionsBean> list) {
        // A null list leaves the current rows untouched, while an empty list clears them.
        if (list == null) {
            return;
        }
        introductions.clear();
        introductions.addAll(list);
        notifyDataSetChanged();
    }


    class IntroduceHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView contentView;
        LinearLayout groupView;

        public IntroduceHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_intro_title);
            contentView = itemView.findViewById(R.id.tv_intro_content);
            groupView = itemView.findViewById(R.id.linear_group);
        }
    }

}
