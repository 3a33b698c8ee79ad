/*
 * Adapter for the course home list, where each CourseListBean's type picks the row. Type 0 is a
 * CourseHeaderView fed banner and today data, and 1 is a title row whose show-all view opens the
 * all-course screen. Type 2 is a topic card with an image and a name, and any other type is an
 * empty TextView. Topic taps open the same route with the topic id, which AllCourseActivity reads
 * from the topicid extra. Every click is also reported to SensorsDataAutoTrackHelper after the
 * ActivityUtils tracking.
 */
package com.cyvonex.vipdodo.course;

import activity.ActivityUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.course.bean.CourseListBean;
import com.cyvonex.vipdodo.course.bean.TopicBean;
import com.cyvonex.vipdodo.study.cytalia.view.CourseHeaderView;

import java.util.List;

import router.RouterHelper2;

public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    public final List<CourseListBean> items;

    public CourseAdapter(Context context, List<CourseListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Treats a null or empty list as zero rows.
        return (items != null && !items.isEmpty()) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is read straight from the bean, so its values must match the cases in
        // onCreateViewHolder.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This local is the single bean at position; it shadows the items field.
        CourseListBean items = this.items.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).getHeaderView().setBannerBean(items.bannerBean);
            ((HeaderViewHolder) holder).getHeaderView().setToadyBean(items.toadyBean);
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).getShowAllView().setOnClickListener(this::navigateToAllCourse);
        } else if (holder instanceof TopicViewHolder) {
            TopicBean item = items.topicBean;
            // The image request loads picUrl with 12dp converted to pixels. The drawable handed
            // over next is the view's current one when it has one, else the default course icon.
            Glide.with(context).load(item.picUrl)
            .transform(new CenterCrop(),new RoundedCorners(DensityUtils2.dip2px(context, 12.0F)))
            .placeholder(((TopicViewHolder) holder).getImageView().getDrawable()==null?ContextCompat.getDrawable(context, R.drawable.m_course_icon_default):((TopicViewHolder) holder).getImageView().getDrawable())
            .error(R.drawable.m_course_icon_default)
            .dontAnimate()
                    .into(((TopicViewHolder) holder).getImageView());
            ((TopicViewHolder) holder).getTitleView().setText(item.name);
            // The click captures this bean's TopicBean, so a recycled holder gets the new topic
            // each time it is bound.
            holder.itemView.setOnClickListener(v -> onTopicClicked(item, v));
        }
    }

    @SensorsDataInstrumented
    private void onTopicClicked(TopicBean item, View v) {
        ActivityUtils.trackTopicClick(context, item.name);
        // The id goes out as the topicid extra that AllCourseActivity's injector reads.
        RouterHelper2.getInstance().build("/app/allcourse").withInt("topicid", item.id).navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void navigateToAllCourse(View v) {
        // No topicid is sent, so AllCourseActivity keeps topicId at -1.
        RouterHelper2.getInstance().build("/app/allcourse").navigation();
        ActivityUtils.trackAllCourseClick(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderViewHolder(new CourseHeaderView(context));
        } else if (viewType == 1) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.m_course_all_title, parent, false));
        } else if(viewType == 2){
            return new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.m_course_all_item, parent, false));
        }
        // Unknown types get a blank TextView, and binding leaves it untouched.
        return new EmptyViewHolder(new TextView(context));
    }

    /**
     * Assumes the item view is a CourseHeaderView; any other view fails the cast.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final CourseHeaderView headerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.headerView = (CourseHeaderView) itemView;
        }

        public CourseHeaderView getHeaderView() {
            return headerView;
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        private final View showAllView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.showAllView = itemView.findViewById(R.id.m_course_show_all_course);
        }

        public View getShowAllView() {
            return showAllView;
        }
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        private final TextView titleView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.course_topic_item_img);
            titleView = itemView.findViewById(R.id.course_topic_title);
        }

        public ImageView getImageView() {
            return imageView;
        }

        public TextView getTitleView() {
            return titleView;
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }
    }
}
