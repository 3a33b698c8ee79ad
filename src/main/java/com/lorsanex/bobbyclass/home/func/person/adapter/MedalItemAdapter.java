/*
 * Shows at most three medal icons from a RewardListBean list. Default placeholder entries get a
 * fixed drawable. Other entries load their imgUrl and get an active or inactive look from their
 * status. Tapping a loaded icon opens a MedalDetailDialog for that reward and records the tap with
 * CytaLiaTracker.
 */
package com.lorsanex.bobbyclass.home.func.person.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cytalia.CytaLiaTracker;

import cn.com.cyvonex.homepage.R;

import com.lorsanex.bobbyclass.home.func.person.bean.MedalAwardBean;
import com.bumptech.glide.Glide;
import com.cyvonex.study.utils.OnClickAudioListener;

import home.MedalDetailDialog;

import java.util.List;

import imageloader.GlideOptions;
import medal.MedalImageStyle;

public class MedalItemAdapter extends RecyclerView.Adapter<MedalItemAdapter.MedalBottomViewHolder> {
    /**
     * This list is both read while binding and cleared and refilled by setData, so it must be
     * mutable.
     */
    public final List<MedalAwardBean.RewardListBean> rewards;
    public final Context context;

    public MedalItemAdapter(Context context, List<MedalAwardBean.RewardListBean> rewards) {
        this.context = context;
        this.rewards = rewards;
    }

    @Override
    public int getItemCount() {
        // The count is capped at three, so rewards beyond the third are never bound. An empty list
        // shows nothing.
        return Math.min(rewards.size(), 3);
    }

    @Override
    public void onBindViewHolder(@NonNull MedalBottomViewHolder holder, int position) {
        holder.bind(rewards.get(position), position);
    }

    @NonNull
    @Override
    public MedalBottomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.person_medal_bottom_item, parent, false);
        return new MedalBottomViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<MedalAwardBean.RewardListBean> rewards) {
        this.rewards.clear();
        this.rewards.addAll(rewards);
        // The full notify redraws every row, because the list contents may have changed entirely.
        notifyDataSetChanged();
    }

    public class MedalBottomViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;

        public MedalBottomViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.person_bottom_medal_icon);
        }

        public void bind(MedalAwardBean.RewardListBean rewardListBean, int position) {
            // Placeholder entries cancel any earlier image load and click handler, show the default
            // drawable and return early, skipping the image load, the effects and any new click handler.
            if (rewardListBean.defaultData) {
                Glide.with(iconView).clear(iconView);
                iconView.setOnClickListener(null);
                iconView.clearColorFilter();
                iconView.setImageResource(R.drawable.person_level_default);
                return;
            }
            Glide.with(iconView).load(rewardListBean.imgUrl).fitCenter()
                    .transition(GlideOptions.defaultOptions()).into(iconView);
            // A status of 0 gets the inactive effect. Any other status gets the active effect.
            if (rewardListBean.status == 0) {
                MedalImageStyle.showNotObtained(iconView);
                iconView.setOnClickListener(null);
            } else {
                MedalImageStyle.showObtained(iconView);
                iconView.setOnClickListener(new OnClickAudioListener() {
                    @Override
                    public void click(View v) {
                    }
                });
            }
            // This handler is set last, so it is the one in effect for every non-default icon,
            // whatever its status.
            iconView.setOnClickListener(new OnClickAudioListener() {
                @Override
                public void click(View view) {
                    MedalDetailDialog dialog = new MedalDetailDialog();
                    dialog.showDialog(context, rewardListBean, null);
                    // The tap is tracked with the reward's status, so taps on active and inactive
                    // medals can be told apart.
                    CytaLiaTracker.trackMedalClick(rewardListBean.status);
                }
            });
        }
    }
}
