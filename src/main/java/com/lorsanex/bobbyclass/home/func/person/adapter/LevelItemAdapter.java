/*
 * Shows a row of level markers from a list of LevelListBean. Each row's look depends on the shared
 * selectedLevel field and on the row's place in the list. bind enlarges the marker whose level
 * equals selectedLevel, shrinks the others, and hides the connecting dots at the two ends. Taps
 * report the row position through ItemClickListener and are also passed to
 * SensorsDataAutoTrackHelper.
 */
package com.lorsanex.bobbyclass.home.func.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.homepage.R;

import com.lorsanex.bobbyclass.home.func.person.bean.MedalAwardBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class LevelItemAdapter extends RecyclerView.Adapter<LevelItemAdapter.LevelViewHolder> {
    public final Context context;
    public final List<MedalAwardBean.LevelListBean> levels;
    public ItemClickListener clickListener;

    /**
     * This holds a level value, not a list position, and is compared with LevelListBean.level
     * during binding.
     */
    public int selectedLevel = 0;

    /**
     * Only the field is stored; rows already shown keep their old scale until the caller notifies
     * the adapter.
     */
    public void setSelectedLevel(int selectedLevel) {
        this.selectedLevel = selectedLevel;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        /**
         * Receives the adapter position of the tapped row, which may differ from its level number.
         */
        void onItemClick(int id);
    }

    public LevelItemAdapter(Context context, List<MedalAwardBean.LevelListBean> levels) {
        this.context = context;
        // The list is kept by reference, so changes made outside show up only after a notify call.
        this.levels = levels;
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LevelViewHolder holder, int position) {
        holder.bind(levels.get(position), position);
    }

    @NonNull
    @Override
    public LevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.person_medal_level_item, parent, false);
        return new LevelViewHolder(view);
    }

    public class LevelViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView iconView;
        public final View clickArea;
        public final View leftPot;
        public final View rightPot;

        public LevelViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.person_medal_level_item_name);
            iconView = itemView.findViewById(R.id.person_medal_level_item_img);
            clickArea = itemView.findViewById(R.id.person_medal_level_click_area);
            leftPot = itemView.findViewById(R.id.person_medal_level_left_pot);
            rightPot = itemView.findViewById(R.id.person_medal_level_right_pot);
        }

        /**
         * id is the adapter position. It is used both for dot visibility and as the value passed
         * to the click listener.
         */
        public void bind(MedalAwardBean.LevelListBean levelListBean, final int id) {
            nameView.setText(String.format("Level %s", levelListBean.level));
            // A status of 0 puts the icon in its selected drawable state. Any other status clears
            // that state.
            iconView.setSelected(levelListBean.status == 0);


            // The matching level is drawn at full size. Every other row is scaled down, the icon
            // to 0.7 and the name to 0.85. Both branches set all values, so recycled rows never
            // keep stale scales.
            if (selectedLevel == levelListBean.level) {
                iconView.setScaleX(1f);
                iconView.setScaleY(1f);
                nameView.setScaleX(1f);
                nameView.setScaleY(1f);
                nameView.setSelected(true);
            } else {
                iconView.setScaleX(0.7f);
                iconView.setScaleY(0.7f);
                nameView.setScaleX(0.85f);
                nameView.setScaleY(0.85f);
                nameView.setSelected(false);
            }

            // The first row has no left dot.
            if (id == 0) {
                leftPot.setVisibility(View.GONE);
            } else {
                leftPot.setVisibility(View.VISIBLE);
            }

            // The last row has no right dot. With one item, position 0 is both first and last, so
            // both dots are hidden.
            if (id == levels.size() -1) {
                rightPot.setVisibility(View.GONE);
            } else {
                rightPot.setVisibility(View.VISIBLE);
            }
            // The listener is set again on every bind, so a recycled view always reports its
            // current position.
            clickArea.setOnClickListener(view -> {
                        if (clickListener != null) {
                            clickListener.onItemClick(id);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
            );
        }
    }
}
