/*
 * The review book's levels down the side: the level shown is highlighted, a locked one dimmed.
 */
package com.lorsanex.bobbyclass.home.func.expand.adapter;

import android.content.Context;
import android.graphics.Color;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;
import cn.com.cyvonex.widget.adapter.BaseViewHolder;

import com.lorsanex.bobbyclass.home.func.expand.bean.AudioLevelBean;

public class AudioLevelAdapater extends BaseRecyclerAdapter<AudioLevelBean> {

    public AudioLevelAdapater(Context context) {
        // Starts with no list; the levels are set later through the base adapter.
        super(context, null, R.layout.manual_audio_level_item);
    }

    @Override
    public void bindData(BaseViewHolder holder, AudioLevelBean data, int position) {
        holder.setText(R.id.manual_audio_level_name, data.menuTitle);
        // The level with select set gets the accent colour #FF7043; every other level's name is
        // white.
        holder.setTextColor(R.id.manual_audio_level_name, data.select ? Color.parseColor("#FF7043") : Color.WHITE);
        // Locked levels are drawn at half opacity on the whole row. This is independent of select,
        // so a locked level that is selected is both coloured and dimmed.
        holder.getRootView().setAlpha(data.locked ? 0.5f : 1f);
    }
}
