/*
 * Shows learning-support entries in the same row layout as the extension list, with Chinese and
 * English names and an icon. The lock icon is always hidden. A tap records the same analytics
 * click used for extension items, always marked as unlocked, and then navigates to the entry's
 * route with the adapter's context. setData replaces the rows, and a null list clears them.
 */
package com.lorsanex.bobbyclass.lessonpath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.lessonpath.R;
import cn.com.cyvonex.widget.router.RouterHelper;

import com.lorsanex.bobbyclass.lessonpath.entity.LearningSupportEntity;
import com.lorsanex.bobbyclass.lessonpath.util.LpSensorUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.utils.FrescoUtil;
import com.cyvonex.study.utils.OnClickAudioListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习支持adapter
 */
public class MeLearnAdapter extends RecyclerView.Adapter<MeLearnAdapter.LearnHolder> {

    private Context context;
    private ArrayList<LearningSupportEntity.DetailsBean> details = new ArrayList<>();

    public MeLearnAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull LearnHolder holder, int position) {

        final LearningSupportEntity.DetailsBean detail = details.get(position);
        holder.cnNameView.setText(detail.getChName());
        holder.enNameView.setText(detail.getName());
        // Hidden on every bind because these entries have no locked state, while the shared layout
        // still contains the lock view.
        holder.lockView.setVisibility(View.GONE);
        FrescoUtil.loadView(FrescoUtil.getUriByNet(detail.getIcon()), holder.iconView);
        holder.itemView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                // false is passed as the locked flag because these entries cannot be locked.
                LpSensorUtil.majorExtendClick(detail.getChName(), false);
                RouterHelper.navigation(detail.getRoute(), context);
            }
        });

    }

    @NonNull
    @Override
    public LearnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Uses the same row layout as the extension list, inflated with a null root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_major_extend, null);
        return new LearnHolder(view);

    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * 设置数据源
     *
     * @param list 数据列表
     */
    public void setData(List<LearningSupportEntity.DetailsBean> list) {
        details.clear();
        if (list != null) {
            details.addAll(list);
        }
        notifyDataSetChanged();
    }

    class LearnHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView iconView;
        ImageView lockView;
        TextView enNameView;
        TextView cnNameView;

        /**
         * Looks up the same view ids as the extension holder because both inflate the same layout.
         */
        public LearnHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.sd_icon);
            lockView = itemView.findViewById(R.id.iv_lock);
            enNameView = itemView.findViewById(R.id.tv_en_name);
            cnNameView = itemView.findViewById(R.id.tv_cn_name);

        }
    }

}
