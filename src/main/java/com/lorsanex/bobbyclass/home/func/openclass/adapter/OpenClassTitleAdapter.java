/*
 * Shows the open class type tabs in equal-width cells. Each cell has a name, an icon chosen by
 * type id, and a full or dimmed look taken from the type's isSelect flag. Taps go to an optional
 * listener with the position. The caller updates the flags in the shared list and then notifies
 * the adapter.
 */
package com.lorsanex.bobbyclass.home.func.openclass.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.homepage.R;

import com.lorsanex.bobbyclass.home.func.openclass.bean.OpenClassTypes;
import com.cyvonex.study.utils.OnClickAudioListener;

import java.util.ArrayList;
import java.util.List;

// 公开课类型标题适配器
public class OpenClassTitleAdapter extends RecyclerView.Adapter<OpenClassTitleAdapter.ViewHolder> {
    // 布局加载器
    public final LayoutInflater inflater;

    public final List<OpenClassTypes> types;

    // 点击回调
    public OnItemClickListener itemClickListener;

    /**
     * Usable width of the tab row: the total title width minus the padding on both sides, computed
     * once. For example, a total of 600 px with 20 px padding gives 560 px.
     */
    public final int itemWidth;

    // 构造
    public OpenClassTitleAdapter(Context context, ArrayList<OpenClassTypes> types) {
        this.types = types;
        inflater = LayoutInflater.from(context);
        // Resources resolve the dimensions to pixel offsets, so itemWidth is in pixels.
        itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.open_class_title_total_width) - context.getResources().getDimensionPixelOffset(R.dimen.open_class_title_padding) * 2;
    }

    // 创建视图 填xml作父布局即可
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of the item layout must be a RelativeLayout, or this cast throws.
        return new ViewHolder((RelativeLayout) inflater.inflate(R.layout.open_class_title_item, parent, false));
    }


    // 绑定数据
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Each cell gets an equal share of itemWidth. For example, 560 px over 3 types gives 186
        // px after truncation. Binding only happens when the list has items, so the divisor is
        // never zero here.
        holder.itemView.getLayoutParams().width = (int) ((1.0f * itemWidth) / types.size());
        // Needed so that the changed width takes effect on a holder that was already laid out.
        holder.itemView.requestLayout();
        OpenClassTypes type = types.get(position);
        holder.titleText.setText(type.name);
        // 按类型设置图标
        if (type.id == 597836) {
            // 互动课
            holder.iconView.setBackgroundResource(R.drawable.ic_open_class_hudong);
        } else if (type.id == 1) {
            // 免费课
            holder.iconView.setBackgroundResource(R.drawable.ic_open_class_free);
        } else if (type.id == 2) {
            // 精选
            holder.iconView.setBackgroundResource(R.drawable.ic_open_class_jingxuan);
        } else {
            // Resource 0 clears any icon left on a recycled row.
            holder.iconView.setBackgroundResource(0);
        }

        // Setting both alpha and the selected state on every bind undoes the state of a recycled
        // row; unselected tabs show at half opacity.
        if (type.isSelect) {
            holder.itemView.setAlpha(1f);
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setAlpha(0.5f);
            holder.itemView.setSelected(false);
        }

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
        return types.size();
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
        public TextView titleText;
        public View iconView;

        public ViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.open_class_title_tv);
            iconView = view.findViewById(R.id.open_class_title_icon);
        }

    }
}
