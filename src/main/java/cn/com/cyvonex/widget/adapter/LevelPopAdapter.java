/*
 * Adapter for a level pick list. The row whose id exactly equals the selected id gets a pressed
 * background and the selected text colour; every other row gets a transparent background and the
 * normal colour.
 */
package cn.com.cyvonex.widget.adapter;

import android.content.Context;

import cn.com.cyvonex.widget.R;
import cn.com.cyvonex.widget.bean.IPopupMenu;

import java.util.List;

/**
 * @desc 等级选择
 */
public class LevelPopAdapter extends BaseRecyclerAdapter<IPopupMenu> {

    /**
     * The default matches no row unless an item's id is "-1"; the comparison in bindData is
     * case-sensitive.
     */
    private String selectedId = "-1";

    @Override
    public void bindData(BaseViewHolder holder, IPopupMenu data, int position) {
        if (data == null) {
            return;
        }
        boolean isSelect = selectedId.equals(data.getId());
        holder.setText(R.id.level_name ,data.getName() );
        holder.setBackgroundResource(R.id.level_name , isSelect ? R.drawable.shape_level_item_pressed : android.R.color.transparent);
        holder.setTextColorRes(R.id.level_name, isSelect ? R.color.level_list_selected : R.color.level_list_normal);
    }

    public LevelPopAdapter(Context context, List<? extends IPopupMenu> datas) {
        super(context, (List<IPopupMenu>) datas, R.layout.level_popup_item);
    }

    /**
     * Only stores the id; the caller must refresh the adapter for rows to redraw.
     */
    public void setSelect(String id) {
        selectedId = id;
    }
}
