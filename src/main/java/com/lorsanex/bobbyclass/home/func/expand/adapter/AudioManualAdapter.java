/*
 * A review book level's audios in the given item layout; the audio whose resource id was set with
 * setSelectResourceId is highlighted.
 */
package com.lorsanex.bobbyclass.home.func.expand.adapter;

import android.content.Context;
import android.graphics.Color;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;
import cn.com.cyvonex.widget.adapter.BaseViewHolder;

import com.lorsanex.bobbyclass.home.func.expand.bean.AudioManualItemBean;

public class AudioManualAdapter extends BaseRecyclerAdapter<AudioManualItemBean> {
    /**
     * Holds 0 until setSelectResourceId is called. bindData compares it with each row's
     * resourceId.
     */
    public int selectResourceId;

    /**
     * The caller chooses the item layout, which must contain manual_audio_item_name for bindData.
     */
    public AudioManualAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }

    public void setSelectResourceId(int resourceId) {
        this.selectResourceId = resourceId;
        // Rebinds every row, so the old highlight is cleared and the new one applied in a single
        // pass.
        notifyDataSetChanged();
    }

    @Override
    public void bindData(BaseViewHolder holder, AudioManualItemBean data, int position) {
        holder.setText(R.id.manual_audio_item_name, data.reourceName);
        // Exactly one colour rule: a row is highlighted only when its resourceId equals
        // selectResourceId; all others use #333333.
        holder.setTextColor(R.id.manual_audio_item_name,
                data.resourceId == selectResourceId ? Color.parseColor("#FF7043") : Color.parseColor("#333333"));
    }
}
