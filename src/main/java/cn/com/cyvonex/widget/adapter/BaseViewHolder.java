/*
 * Row holder that caches child view lookups by id and offers setters that fetch a child and update
 * it in one call. Every setter goes through getView, so each found id is searched in the row's
 * view tree only once per holder.
 */
package cn.com.cyvonex.widget.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @desc recyclerView
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views= new SparseArray<>();

    public BaseViewHolder(View viewroot) {
        super(viewroot);
    }

    public View getRootView() {
        return itemView;
    }

    /**
     * Checks the SparseArray first, then falls back to findViewById and stores the result. An id
     * that is not found is stored as null and searched again on the next call. The cast to T is
     * unchecked, so a wrong target type fails with a ClassCastException at the caller.
     */
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public void setBackgroundResource(final int id, final int resid) {
        View view = getView(id);
        view.setBackgroundResource(resid);
    }

    public void setImageResource(int id, int resid) {
        ImageView view = getView(id);
        view.setImageResource(resid);
    }

    public void setText(int id, String content) {
        TextView view = getView(id);
        // Null or empty content is shown as an empty string.
        view.setText(TextUtils.isEmpty(content)?"": content);
    }

    public void setTextColor(int id, int color) {
        TextView view = getView(id);
        view.setTextColor(color);
    }

    public void setTextColorRes(int id, int colorres) {
        TextView view = getView(id);
        // Resolves a colour resource id through the view's Context before applying it, unlike
        // setTextColor, which takes a colour value.
        view.setTextColor(view.getContext().getColor(colorres));
    }

    public void setVisibility(int id, int visible) {
        View view = getView(id);
        view.setVisibility(visible);
    }

}
