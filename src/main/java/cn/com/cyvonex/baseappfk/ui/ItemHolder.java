/*
 * Base class for list item renderers. getView runs once per created view holder: it stores the
 * adapter, inflates getLayoutId() without attaching it to the parent, then calls init so
 * subclasses can find their views before bindView fills them per position.
 */
package cn.com.cyvonex.baseappfk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemHolder<T> {
    public View itemView;
    public Context mContext;
    public BaseRecvAdapter adapter;

    public ItemHolder(Context context) {
        this.mContext = context;
    }

    public View getView(ViewGroup parent, BaseRecvAdapter adapter) {
        this.adapter = adapter;
        itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        init();
        return itemView;
    }

    public void init() {

    }

    public abstract int getLayoutId();

    public abstract void bindView(T entry, int position);

    /**
     * Needs getView to have run first, because adapter is only set there.
     */
    public void innerCallOutOnItemClickLister(View view, Object o, int position) {
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClickListener(view, o, position);
        }
    }
}
