/*
 * Shows project demo content items in a RecyclerView, each as an English title above its English
 * content lines joined into one text. setData replaces the items and redraws; a null list is
 * ignored and the current items stay.
 */
package com.lorsanex.bobbyclass.lessonpath.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.lessonpath.R;

import com.lorsanex.bobbyclass.lessonpath.entity.ProjectDemoEntity;

import java.util.ArrayList;
import java.util.List;

public class PDInnerAdapter extends RecyclerView.Adapter<PDInnerAdapter.DemoViewHolder> {
    public List<ProjectDemoEntity.ProjectDemoContentDTOSBean> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull DemoViewHolder holder, int position) {
        ProjectDemoEntity.ProjectDemoContentDTOSBean content = items.get(position);
        holder.title.setText(content.getEnglishName());
        List<String> list = content.getEnglishContent();
        // A missing or empty list clears the text so a recycled holder does not show the previous
        // item's content.
        if (list == null || list.size() == 0) {
            holder.content.setText("");
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            // Lines are separated by newlines with none after the last: ["a", "b", "c"] becomes
            // "a\nb\nc".
            for (int i = 0; i < list.size(); i++) {
                stringBuilder.append(list.get(i));
                if (i != list.size() - 1) {
                    stringBuilder.append("\n");
                }
            }
            holder.content.setText(stringBuilder.toString());
        }
    }

    @NonNull
    @Override
    public DemoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML root's layout params are not kept; full width and
        // content height are set explicitly instead.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pd_inner_list, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.setLayoutParams(lp);
        return new DemoViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<ProjectDemoEntity.ProjectDemoContentDTOSBean> projectDemoContentDTOS) {
        // Null leaves the current list untouched and skips the redraw.
        if (projectDemoContentDTOS == null) {
            return;
        }
        items.clear();
        items.addAll(projectDemoContentDTOS);
        notifyDataSetChanged();
    }

    public class DemoViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView content;

        public DemoViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
        }
    }
}
