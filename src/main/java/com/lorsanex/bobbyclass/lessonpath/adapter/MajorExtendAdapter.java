/*
 * Shows extension items with Chinese and English names and an image. An item with status 1 is
 * treated as locked and is drawn with a lock icon and a half-transparent image. A tap records an
 * analytics click with the name and the locked flag. A locked item then shows a centered popup
 * saying that finishing each study cycle earns new extension content. Any other item navigates to
 * its route with the adapter's context.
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

import com.lorsanex.bobbyclass.lessonpath.entity.MEListenEntity;
import com.lorsanex.bobbyclass.lessonpath.util.LpSensorUtil;
import com.lorsanex.bobbyclass.lessonpath.util.PopWindowutil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.utils.FrescoUtil;
import com.cyvonex.study.utils.OnClickAudioListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主修课课程延伸adapter
 */
public class MajorExtendAdapter extends RecyclerView.Adapter<MajorExtendAdapter.ExtendHolder> {

    private Context context;
    private ArrayList<MEListenEntity.ExtendVosBean> extendVos = new ArrayList<>();
    private boolean locked;

    public MajorExtendAdapter(Context context, boolean locked) {
        this.context = context;
        this.locked = locked;
    }

    @Override
    public void onBindViewHolder(@NonNull ExtendHolder holder, int position) {

        final MEListenEntity.ExtendVosBean extendVo = extendVos.get(position);
        holder.cnNameView.setText(extendVo.getShowNameCH());
        holder.enNameView.setText(extendVo.getShowNameEN());
        FrescoUtil.loadView(FrescoUtil.getUriByNet(extendVo.getImageUrl()), holder.iconView);
        // Both branches set the lock visibility and the icon alpha, so a recycled row never keeps
        // the previous item's lock look.
        if (extendVo.getStatus() == 1) {
            holder.lockView.setVisibility(View.VISIBLE);
            holder.iconView.setAlpha(0.5f);
        } else {
            holder.lockView.setVisibility(View.GONE);
            holder.iconView.setAlpha(1);
        }
        holder.itemView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                // The status is read again at click time from the item captured when the row was
                // bound.
                LpSensorUtil.majorExtendClick(extendVo.getShowNameCH(), extendVo.getStatus() == 1);
                if (extendVo.getStatus() == 1) {
                    // Anchored on lockView, which is visible whenever this branch runs because
                    // both depend on status 1.
                    PopWindowutil.showBigCenterPop(holder.lockView, "完成每个学习周期可以获得新拓展内容哦~");
                } else {
                    RouterHelper.navigation(extendVo.getRoute(), context);
                }
            }
        });

    }

    @NonNull
    @Override
    public ExtendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated from the constructor's context with a null root, so the root's layout
        // attributes in the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_major_extend, null);
        return new ExtendHolder(view);

    }

    @Override
    public int getItemCount() {
        return extendVos.size();
    }

    /**
     * 设置数据源
     *
     * @param list 数据列表
     */
    public void setData(List<MEListenEntity.ExtendVosBean> list) {
        // A null list leaves the adapter empty; any list triggers a full refresh.
        extendVos.clear();
        if (list != null) {
            extendVos.addAll(list);
        }
        notifyDataSetChanged();
    }

    class ExtendHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView iconView;
        ImageView lockView;
        TextView enNameView;
        TextView cnNameView;

        public ExtendHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.sd_icon);
            lockView = itemView.findViewById(R.id.iv_lock);
            enNameView = itemView.findViewById(R.id.tv_en_name);
            cnNameView = itemView.findViewById(R.id.tv_cn_name);

        }
    }

}
