/*
 * Binds a list of VideoInfo into horizontally laid-out video cards. Each bind sizes the card from
 * the screen width, loads the cover and texts, and shows a countdown only for VideoActivityInfo
 * items. Count labels are toggled individually, and a click handler is installed that navigates
 * and reports analytics. setVideos swaps the list and refreshes every card, but setTitle does not
 * refresh, so the title must be set before setVideos for cards to carry it in their analytics
 * content.
 */
package com.cyvonex.vipdodo.study.controler.discovering.template.video;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.study.R;
import com.cyvonex.widget.pulltorefresh.SimpleAdapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import study.StudyRouter;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.ScreenUtils2;

import router.RouterHelper2;

import util.DensityUtils2;

public class VideoAdapter extends RecyclerView.Adapter<ViewHolder> {
    public Context context;
    public String title;
    public List<VideoInfo> videos;

    public VideoAdapter(Context context) {
        this.context = context;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(context, parent, R.layout.m_study_layout_item_template_vedio);
    }

    @Override public void onBindViewHolder(final ViewHolder holder, int position) {
        // A null list entry is replaced by an empty VideoInfo, so the card still binds with blank
        // texts, no timer and no counts.
        final VideoInfo info = videos.get(position) == null ? new VideoInfo() : videos.get(position);

        // The cast assumes RecyclerView item params, and the width is changed on the existing
        // params object in place.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
        int screenWidth = ScreenUtils2.getScreenSize(context)[0];
        // A single card spans the screen minus 32 dp (the 16 dp edge offsets on both sides); with
        // several, each is 74.7% of the screen, e.g. 1080 px gives 806 px.
        if (videos.size() == 1) {
            layoutParams.width = screenWidth - DensityUtils2.dp2px(context, 32);
        } else {
            layoutParams.width = (int) (screenWidth * 0.747f);
        }

        //cover
        Glide.with(context)
                .load(info.imageUrl)
                .placeholder(R.drawable.m_course_icon_default)
                .error(R.drawable.m_course_icon_default)
                .into((ImageView) holder.getView(R.id.img_cover));
        //title
        holder.setText(R.id.txt_title, info.title);
        // sub
        String subTitle = info.subTitle == null ? "" : info.subTitle;
        // The subtitle is rendered as HTML markup, with null treated as empty.
        holder.setText(R.id.txt_subTitle, Html.fromHtml(subTitle));
        //time
        ActivityTimerView activityTimerView = (ActivityTimerView) holder.getView(R.id.txt_timer);
        // Each bind of an activity item restarts its timer with that item's offset and deadline,
        // since views are recycled across positions.
        if (info instanceof VideoActivityInfo) {
            activityTimerView.setVisibility(View.VISIBLE);
            activityTimerView.setTimeData(((VideoActivityInfo) info).systemTimeDif, ((VideoActivityInfo) info).endTime);
        } else {
            activityTimerView.setVisibility(View.GONE);
        }
        //count
        if (TextUtils.isEmpty(info.viewTotalStr) && TextUtils.isEmpty(info.praiseTotalStr)) {
            holder.getView(R.id.ll_view_count).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_view_count).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(info.viewTotalStr)) {
                holder.getView(R.id.tv_view_count).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_view_count, info.viewTotalStr);
            } else {
                holder.getView(R.id.tv_view_count).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.praiseTotalStr)) {
                holder.getView(R.id.tv_praise_count).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_praise_count, info.praiseTotalStr);
            } else {
                holder.getView(R.id.tv_praise_count).setVisibility(View.GONE);
            }
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (!TextUtils.isEmpty(info.detailUrl)) {
                    RouterHelper2.getInstance().build(info.detailUrl).navigation(view.getContext());
                }
                // Activity videos report one event; ordinary videos report both a video event and
                // a card event.
                if (info instanceof VideoActivityInfo) {
                    StudyRouter.onActivityVideoClick(view.getContext(), info.id);
                } else {
                    StudyRouter.onVideoClick(view.getContext(), info.id);
                    StudyRouter.onVideoCardClick(view.getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("$element_content", title + "-" + info.title);
        } catch (JSONException exp) {
        }
        SensorsDataAPI.sharedInstance().setViewProperties(holder.getItemView(), jsonObject);
    }

    /**
     * Stores the given list reference and redraws all items.
     */
    public void setVideos(ArrayList<VideoInfo> videos) {
        this.videos = videos;
        this.notifyDataSetChanged();
    }

    /**
     * Does not refresh existing cards; only cards bound afterwards use the new title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override public int getItemCount() {
        // A null list yields zero items, so binding never runs before setVideos.
        return videos == null ? 0 : videos.size();
    }
}
