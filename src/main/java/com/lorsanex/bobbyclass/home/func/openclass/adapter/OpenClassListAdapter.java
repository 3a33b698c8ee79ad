/*
 * Binds open class detail records to list rows. Each row shows a rounded image, an optional time,
 * the lesson name and the level name. It also has a button that OpenClassBtnHelper sets up from
 * the current types, the record and the owning fragment. Row taps go to an optional listener with
 * the position. The detail list is shared by reference, and types are set separately through
 * setOpenClassTypes.
 */
package com.lorsanex.bobbyclass.home.func.openclass.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.utils.RoundGlideUtils;

import com.lorsanex.bobbyclass.home.func.openclass.bean.OpenClassData;
import com.lorsanex.bobbyclass.home.func.openclass.bean.OpenClassTypes;
import com.lorsanex.bobbyclass.home.func.openclass.fragment.OpenClassItemFragment;
import com.lorsanex.bobbyclass.home.func.openclass.helper.OpenClassBtnHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.utils.OnClickAudioListener;

import java.util.List;

// 公开课列表适配器
public class OpenClassListAdapter extends RecyclerView.Adapter<OpenClassListAdapter.OpenClassListViewHolder> {

    public final Context context;
    // 布局加载器
    public final LayoutInflater inflater;

    /**
     * Held by reference; the caller changes it and then notifies the adapter.
     */
    public final List<OpenClassData.OpenClassDetailDTOs> details;

    // 点击回调
    public OnItemClickListener itemClickListener;
    /**
     * Null until setOpenClassTypes is called; on each bind it is passed unchanged to the button
     * helper.
     */
    public OpenClassTypes types;

    /**
     * Passed unchanged to OpenClassBtnHelper on every bind.
     */
    public final OpenClassItemFragment fragment;

    // 构造
    public OpenClassListAdapter(Context context, List<OpenClassData.OpenClassDetailDTOs> details, OpenClassItemFragment fragment1) {
        this.context = context;
        this.details = details;
        inflater = LayoutInflater.from(context);
        this.fragment = fragment1;
    }

    // 创建视图 填xml作父布局即可
    @NonNull
    @Override
    public OpenClassListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OpenClassListViewHolder(inflater.inflate(R.layout.open_class_list_item, parent, false));
    }


    // 绑定数据
    @Override
    public void onBindViewHolder(@NonNull OpenClassListViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        OpenClassData.OpenClassDetailDTOs detail = details.get(position);
        // 图片
        RoundGlideUtils.loadCircleUrl(detail.imgLittle, holder.imageView, R.drawable.ic_open_class_default_img, 20.0F);
        // 时间
        if (TextUtils.isEmpty(detail.scheduledDateTimeText)) {
            // INVISIBLE rather than GONE, so the row keeps its layout space when there is no time
            // text; the else branch makes the time visible again on recycled rows.
            holder.timeText.setVisibility(View.INVISIBLE);
        } else {
            holder.timeText.setText(detail.scheduledDateTimeText);
            holder.timeText.setVisibility(View.VISIBLE);
        }
        // 标题
        holder.nameText.setText(detail.lessonName);

        // 等级名
        holder.levelNameText.setText(detail.levelName);

        // 按钮的变化
        OpenClassBtnHelper.bindButton(context, types, holder.buttonText, detail,fragment);

        // 设置点击事件
        holder.itemView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                if (itemClickListener != null){
                    // The position passed on is the one captured at this bind.
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

    }

    // 元素数量
    @Override
    public int getItemCount() {
        return details.size();
    }

    // 提供一个对外的点击回调接口
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Does not notify the adapter, so rows already bound keep their buttons until they are bound
     * again.
     */
    public void setOpenClassTypes(OpenClassTypes type) {
        this.types = type;
    }

    // 视图持有者
    public class OpenClassListViewHolder extends RecyclerView.ViewHolder{
        public final TextView timeText;
        public final SimpleDraweeView imageView;
        public final TextView nameText;
        public final TextView levelNameText;
        public final TextView buttonText;

        /**
         * All five views are looked up once per holder and reused on each bind.
         */
        public OpenClassListViewHolder(View view) {
            super(view);
            timeText = view.findViewById(R.id.open_class_list_time);
            imageView = view.findViewById(R.id.open_class_list_img);
            nameText = view.findViewById(R.id.open_class_list_name);
            levelNameText = view.findViewById(R.id.open_class_list_level_name);
            buttonText = view.findViewById(R.id.open_class_list_btn);
        }
    }
}
