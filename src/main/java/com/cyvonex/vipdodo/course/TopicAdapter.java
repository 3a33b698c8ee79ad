/*
 * Binds a list of lesson entries to cards in a RecyclerView. onCreateViewHolder inflates
 * m_course_topic_item, and TopicViewHolder looks up its child views once. onBindViewHolder then
 * loads the cover, fills the title and description, and hands the button, tips view, item parent
 * and lesson to BtnStatusUtils.bindStatusButton. The lesson list is kept by reference, not copied,
 * so its owner can change the contents and then notify the adapter.
 */
package com.cyvonex.vipdodo.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.course.bean.TopicBean;
import com.cyvonex.vipdodo.course.utils.BtnStatusUtils;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the caller. getItemCount treats null as empty, and that is what keeps
     * onBindViewHolder from reading a null list: with a count of 0 no position is bound.
     */
    public final List<TopicBean.LessonData> lessons;
    public final Context context;

    public TopicAdapter(Context context, List<TopicBean.LessonData> lessons) {
        this.context = context;
        this.lessons = lessons;
    }

    @Override
    public int getItemCount() {
        return lessons != null && !lessons.isEmpty() ? lessons.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopicBean.LessonData lessonData = lessons.get(position);
        // The cast holds because onCreateViewHolder only ever creates TopicViewHolder instances.
        TopicViewHolder viewHolder = (TopicViewHolder) holder;
        // The cover is requested from coverPicUrl with a 12 dip value converted to pixels for the
        // screen density. m_course_icon_default is passed to both placeholder and error, and the result goes
        // into the card's cover image view.
        RequestBuilder requestOptions = (RequestBuilder) Glide.with(context).load(lessonData.coverPicUrl)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtils2.dip2px(context, 12)));
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestOptions.placeholder(R.drawable.m_course_icon_default))
                .error(R.drawable.m_course_icon_default))
                .dontAnimate())
                .into(TopicViewHolder.getCoverImage(viewHolder));
        TopicViewHolder.getTitleView(viewHolder).setText(lessonData.topicName);
        TopicViewHolder.getDescView(viewHolder).setText(lessonData.name);
        // from is set to 1 on every bind before bindStatusButton receives the lesson.
        lessonData.from = 1;
        BtnStatusUtils.bindStatusButton(context,
                TopicViewHolder.getButtonView(viewHolder),
                TopicViewHolder.getTipsView(viewHolder),
                TopicViewHolder.getItemParent(viewHolder),
                lessonData);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Only the last card gets a 52 dip bottom margin. The else branch resets the margin to 0
        // because a recycled holder keeps its old margin: a holder that was last in a 5-item list
        // and is rebound to position 2 would otherwise keep the gap.
        if (position == lessons.size() - 1) {
            marginLayoutParams.bottomMargin = DensityUtils2.dip2px(context, 52f);
        } else {
            marginLayoutParams.bottomMargin = DensityUtils2.dip2px(context, 0f);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.m_course_topic_item, parent, false));
    }

    /**
     * Looks up the card's child views once per inflated layout, so binding does not repeat
     * findViewById; the static getters give the adapter those views by holder.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {

        public final ImageView coverImage;
        public final TextView titleView;
        public final TextView descView;
        public final TextView tipsView;
        public final TextView buttonView;
        public final View itemParent;

        public static ImageView getCoverImage(TopicViewHolder holder) {
            return holder.coverImage;
        }

        public static TextView getTitleView(TopicViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getDescView(TopicViewHolder holder) {
            return holder.descView;
        }

        public static TextView getButtonView(TopicViewHolder holder) {
            return holder.buttonView;
        }

        public static TextView getTipsView(TopicViewHolder holder) {
            return holder.tipsView;
        }

        public static View getItemParent(TopicViewHolder holder) {
            return holder.itemParent;
        }

        private TopicViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.course_topic_img);
            titleView = itemView.findViewById(R.id.course_topic_title);
            descView = itemView.findViewById(R.id.course_topic_desc);
            tipsView = itemView.findViewById(R.id.course_topic_tips);
            buttonView = itemView.findViewById(R.id.course_topic_btn);
            itemParent = itemView.findViewById(R.id.course_topic_item_parent);
        }
    }
}
