/*
 * Shows a grid or list of student medals from MedalSummaryBean. Each bind parses the medal's icon
 * into a URI, loads it with FrescoUtil, and shows a "new" badge when status is 1. There is one
 * view type, and it uses MedalViewHolder.
 */
package com.lorsanex.bobbyclass.home.func.person.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.adapter.BaseViewHolder;
import cn.com.cyvonex.widget.utils.UriUtils;

import com.lorsanex.bobbyclass.home.func.person.bean.MedalSummaryBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.utils.FrescoUtil;

import java.util.List;

public class PersonMedalAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * The list is kept by reference, so its size at layout time decides the item count. It may
     * contain null entries.
     */
    public final List<MedalSummaryBean.StudentMedalsBean> medals;

    public PersonMedalAdapter(Context context, List<MedalSummaryBean.StudentMedalsBean> medals) {
        this.context = context;
        this.medals = medals;
    }

    @Override
    public int getItemCount() {
        return medals.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MedalSummaryBean.StudentMedalsBean medal = medals.get(position);
        // A null entry shows an empty cell: its icon is cleared and its badge hidden.
        if (medal == null) {
            MedalViewHolder emptyHolder = (MedalViewHolder) holder;
            emptyHolder.iconView.setImageURI((Uri) null);
            emptyHolder.newBadge.setVisibility(View.INVISIBLE);
            return;
        }
        // The cast holds because onCreateViewHolder only ever returns MedalViewHolder.
        MedalViewHolder viewHolder = (MedalViewHolder) holder;
        FrescoUtil.loadView(UriUtils.parse(medal.icon), viewHolder.iconView);
        // status 1 shows the badge. Any other value hides it with INVISIBLE, which keeps its
        // space, so icons stay aligned.
        viewHolder.newBadge.setVisibility(medal.status == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MedalViewHolder(LayoutInflater.from(context).inflate(R.layout.person_medal_item, parent, false));
    }

    /**
     * Holds the medal icon and its badge view, both found in person_medal_item.
     */
    public class MedalViewHolder extends BaseViewHolder {
        public SimpleDraweeView iconView;
        public ImageView newBadge;

        public MedalViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.person_medal_icon);
            newBadge = itemView.findViewById(R.id.person_medal_new);
        }
    }
}
