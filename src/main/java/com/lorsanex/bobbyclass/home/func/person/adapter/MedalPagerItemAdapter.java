/*
 * Gives a ViewPager2 one LevelFragment page per entry in the levels list. Each page is built from
 * the entry's level number, and FragmentStateAdapter creates or restores the fragments by
 * position. The inner view holder and ItemClickListener offer an icon binding whose taps report a
 * position and are passed to SensorsDataAutoTrackHelper.
 */
package com.lorsanex.bobbyclass.home.func.person.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.com.cyvonex.homepage.R;

import com.lorsanex.bobbyclass.home.func.person.bean.MedalAwardBean;
import com.lorsanex.bobbyclass.home.func.person.fragment.LevelFragment;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class MedalPagerItemAdapter extends FragmentStateAdapter {
    public final List<MedalAwardBean.LevelListBean> levels;
    public ItemClickListener clickListener;

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int id);
    }

    public MedalPagerItemAdapter(@NonNull FragmentActivity fragmentActivity, List<MedalAwardBean.LevelListBean> levels) {
        super(fragmentActivity);
        // The list is stored by reference, and getItemCount reads its current size, so page count
        // follows later changes only after the adapter is notified.
        this.levels = levels;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each page receives only the level number, not the whole bean, so it must rely on that
        // value alone.
        return LevelFragment.newInstance(levels.get(position).level);
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    /**
     * A holder for a single medal icon. It loads the reward's imgUrl into iconView and forwards
     * taps to clickListener.
     */
    public class PagerMedalViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;

        public PagerMedalViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.person_bottom_medal_icon);
        }

        public void bind(MedalAwardBean.RewardListBean rewardListBean, final int id) {
            Glide.with(iconView).load(rewardListBean.imgUrl).into(iconView);

            // A missing clickListener is skipped, but the click is still passed to the analytics
            // helper.
            iconView.setOnClickListener(view -> {
                        if (clickListener != null) {
                            clickListener.onItemClick(id);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
            );

        }
    }
}
