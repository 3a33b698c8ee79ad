/*
 * Adapter for a menu pick list. The row whose id matches the selected id, ignoring case, gets a
 * pressed background and the selected text colour; other rows get a white background.
 */
package cn.com.cyvonex.widget.adapter;

import android.content.Context;

import cn.com.cyvonex.widget.R;
import cn.com.cyvonex.widget.bean.IPopupMenu;

import java.util.List;

/**
 * @desc 年级菜单
 */
public class MenuPopAdapter extends BaseRecyclerAdapter<IPopupMenu> {

    /**
     * Starts as "-1", so no row is marked until setSelect is called, unless an item's id is "-1".
     */
    private String selectedId  = "-1";

    @Override
    public void bindData(BaseViewHolder holder, IPopupMenu data, int position) {
        if (data == null) {
            return;
        }
        boolean isSelect = selectedId.equalsIgnoreCase(data.getId());
        holder.setText(R.id.age_name ,data.getName() );
        holder.setBackgroundResource(R.id.age_name , isSelect ? R.drawable.shape_popup_item_pressed : android.R.color.white);
        holder.setTextColorRes(R.id.age_name, isSelect ? R.color.popup_list_selected : R.color.popup_list_normal);
    }

    public MenuPopAdapter(Context mContext, List<? extends IPopupMenu> menus) {
        super(mContext, (List<IPopupMenu>) menus, R.layout.menu_popup_item);
    }

    /**
     * Only stores the id; the adapter must be refreshed for rows to redraw.
     */
    public void setSelect(String id) {
        selectedId = id;
    }
}
