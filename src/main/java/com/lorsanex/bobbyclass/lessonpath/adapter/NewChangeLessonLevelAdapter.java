/*
 * Shows each level's number in a popup row and hides the name view of the row whose level value
 * equals the current level.
 */
package com.lorsanex.bobbyclass.lessonpath.adapter;

import android.content.Context;
import android.view.View;

import cn.com.cyvonex.lessonpath.R;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;
import cn.com.cyvonex.widget.adapter.BaseViewHolder;

import com.lorsanex.bobbyclass.lessonpath.entity.PathSwitchEntity;

public class NewChangeLessonLevelAdapter extends BaseRecyclerAdapter<PathSwitchEntity.LevelSwitcherListDTO> {
    public NewChangeLessonLevelAdapter(Context context) {
        super(context, null, R.layout.newchange_level_popup_item);
    }



    /**
     * Stays -1 until setSelectedLevel is called; until then a row is hidden only if its level value
     * is -1.
     */
    private long currentLevel = -1;

    @Override
    public void bindData(BaseViewHolder holder, PathSwitchEntity.LevelSwitcherListDTO data, int position) {
        holder.setText(R.id.manual_level_name, data.getLevelNumber());
        // The int value is widened to long for the comparison. For example, with currentLevel 3,
        // the row whose levelValue is 3 hides its name.
        holder.getView(R.id.manual_level_name).setVisibility(data.getLevelValue().intValue() == currentLevel ? View.GONE : View.VISIBLE);
    }

    /**
     * Only stores the value; rows already bound keep their visibility until they are bound again.
     */
    public void setSelectedLevel(long currentLevel) {
        this.currentLevel = currentLevel;
    }
}
