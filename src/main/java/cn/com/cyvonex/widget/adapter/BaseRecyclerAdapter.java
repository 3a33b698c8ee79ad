/*
 * Generic RecyclerView adapter that inflates one layout for every row into a BaseViewHolder and
 * leaves filling each row to subclasses through bindData. The constructor fixes the context,
 * layout and inflater, then calls the initData hook. The list mutators edit or replace the shared
 * datas list and always refresh the whole view with notifyDataSetChanged. Each bind also installs
 * a row click handler when a listener is set, and that handler looks the item up again at click
 * time.
 */
package cn.com.cyvonex.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.study.utils.OnClickAudioListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public Context context;
    public List<T> datas;
    /**
     * Set this before rows are bound: setItemClick only attaches handlers to rows bound while it
     * is non-null.
     */
    public OnItemClickListner onItemClickListner;
    private int layoutId;
    private LayoutInflater inflater;

    /**
     * Appends into the current list object, so a list passed to the constructor or to setDatas is
     * changed in place.
     */
    public void addDatas(List<T> datas) {
        if (this.datas == null) {
            this.datas = new ArrayList<T>();
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public abstract void bindData(BaseViewHolder holder, T data, int position);

    public void clearDatas() {
        if (datas != null) {
            datas.clear();
        }
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Returns null instead of throwing for a position out of range, for example -1 or size().
     */
    public T getDatas(int position) {
        if (datas != null && position >= 0 && position < datas.size()) {
            return datas.get(position);
        }
        return null;
    }

    public void initData() { }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        setItemClick(holder, position);
        bindData(holder, datas.get(position), position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(layoutId, parent, false));
    }

    public BaseRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
        // Runs from the constructor, so a subclass override executes before the subclass's own
        // field initialisers have run.
        initData();
    }

    /**
     * Unlike the constructor, this stores a null list as it is; getItemCount then reports 0.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setItemClick(final BaseViewHolder holder, final int position) {
        if (onItemClickListner != null)
            holder.getRootView().setOnClickListener(new OnClickAudioListener() {
                @Override
                public void click(View v) {
                    // The captured position can be stale after the list shrinks, so it is checked
                    // against the current datas before the callback runs.
                    if (datas == null || position < 0|| position >= datas.size()) {
                        return;
                    }
                    onItemClickListner.onItemClickListner(holder.getRootView(), datas.get(position), position);
                }
            });
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public interface OnItemClickListner<T> {
        void onItemClickListner(View view, T data, int position);
    }
}
