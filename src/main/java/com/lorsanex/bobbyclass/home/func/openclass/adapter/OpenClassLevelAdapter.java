/*
 * Shows level names as text items and marks each one selected from its LevelBean flag. Taps are
 * forwarded to an optional listener with the item's position. The list is shared by reference, so
 * the caller changes flags or contents and then notifies the adapter.
 */
package com.lorsanex.bobbyclass.home.func.openclass.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.homepage.R;

import com.lorsanex.bobbyclass.home.func.openclass.bean.OpenClassTypes;
import com.cyvonex.study.utils.OnClickAudioListener;

import java.util.ArrayList;

// 公开课等级适配器
public class OpenClassLevelAdapter extends RecyclerView.Adapter<OpenClassLevelAdapter.ViewHolder> {
    // 布局加载器
    public final LayoutInflater inflater;

    /**
     * Held by reference and never copied; getItemCount reads its current size.
     */
    public final ArrayList<OpenClassTypes.LevelBeanWrapper.LevelBean> levels;

    // 点击回调
    public OnItemClickListener itemClickListener;

    // 构造
    public OpenClassLevelAdapter(Context context, ArrayList<OpenClassTypes.LevelBeanWrapper.LevelBean> levels){
        this.levels = levels;
        inflater = LayoutInflater.from(context);
    }

    // 创建视图 填xml作父布局即可
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of the item layout must be a TextView, or this cast throws.
        return new ViewHolder((TextView) inflater.inflate(R.layout.open_class_level_item, parent, false));
    }


    // 绑定数据
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        OpenClassTypes.LevelBeanWrapper.LevelBean level = levels.get(position);
        holder.levelText.setText(level.name);
        // Selection is set from isSelect on every bind, so a recycled view never keeps an old
        // state.
        holder.itemView.setSelected(level.isSelect);

        // 设置点击事件
        holder.itemView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                if (itemClickListener != null) {
                    // The position passed on is the one captured at this bind.
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    // 元素数量
    @Override
    public int getItemCount() {
        return levels.size();
    }

    // 提供一个对外的点击回调接口
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // 视图持有者
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView levelText;
        public View itemFrame;

        public ViewHolder(View view) {
            super(view);
            // The text view is looked up inside the inflated root, which may be the TextView
            // itself.
            levelText = view.findViewById(R.id.open_class_level_tv);
        }

    }
}
