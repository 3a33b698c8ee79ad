/*
 * Wraps an ItemHolder in a RecyclerView view holder: the main constructor inflates the view
 * through ItemHolder.getView and passes each bind on to it. Header and footer holders carry only a
 * bare view.
 */
package cn.com.cyvonex.baseappfk.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CommonRecyHolder<T> extends RecyclerView.ViewHolder {
    private ItemHolder<T> item;

    public CommonRecyHolder(ViewGroup parent, ItemHolder<T> item, BaseRecvAdapter adapter) {
        super(item.getView(parent, adapter));
        this.item = item;
    }

    public void bindView(T entry, int position) {
        item.bindView(entry, position);
    }

    public static CommonRecyHolder createHeaderOrFooterViewHolder(View item) {
        return new CommonRecyHolder(item);
    }

    public CommonRecyHolder(View item) {
        super(item);
    }

}
