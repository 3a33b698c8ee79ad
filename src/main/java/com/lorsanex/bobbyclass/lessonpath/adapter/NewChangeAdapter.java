/*
 * Binds unit switcher entries into item_newchange rows showing the unit title and subtitle.
 * Tapping a row navigates to that unit's route.
 */
package com.lorsanex.bobbyclass.lessonpath.adapter;

import android.content.Context;
import android.view.View;

import cn.com.cyvonex.lessonpath.R;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;
import cn.com.cyvonex.widget.adapter.BaseViewHolder;
import cn.com.cyvonex.widget.router.RouterHelper;

import com.lorsanex.bobbyclass.lessonpath.entity.PathSwitchEntity;

public class NewChangeAdapter extends BaseRecyclerAdapter<PathSwitchEntity.LevelSwitcherListDTO.UnitSwitcherListDTO> {
    public NewChangeAdapter(Context context) {
        super(context, null, R.layout.item_newchange);
    }

    @Override
    public void bindData(BaseViewHolder holder, PathSwitchEntity.LevelSwitcherListDTO.UnitSwitcherListDTO data, int position) {
        holder.setText(R.id.tv_newchange_unit, data.getTitle());
        holder.setText(R.id.tv_newchange_content, data.getSubTitle());
        // The listener is reset on every bind with that bind's data, so a recycled row navigates
        // to the unit it currently shows.
        holder.itemView.setOnClickListener(view -> onItemClick(data,view));
    }


    private void onItemClick(PathSwitchEntity.LevelSwitcherListDTO.UnitSwitcherListDTO currentItem, View v) {
        // Uses the context field inherited from BaseRecyclerAdapter.
        RouterHelper.navigation(currentItem.getRoute(), context);
    }
}
