/*
 * Shows a single lesson card with a title, topic name, lesson number, rounded cover image and a
 * status button, all themed by colors that arrive with the lesson. Views are looked up once after
 * inflation and filled on each setData call. Button state and check-in prompts are handed to
 * BtnStatusUtils, which receives the widgets and the lesson. Theme colors arrive as strings and
 * are parsed leniently, so a bad value falls back to transparent.
 */
package com.cyvonex.vipdodo.study.cytalia.view.parentcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.DensityUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lihang.ShadowLayout;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.course.bean.ToadyBean;
import com.cyvonex.vipdodo.course.bean.TopicBean;
import com.cyvonex.vipdodo.course.utils.BtnStatusUtils;

import java.util.ArrayList;

public class ToadyCourseView extends LinearLayout {
    private Context mContext;
    private TextView mTitle;
    private TextView mTitleDesc;
    private TextView mLesson;
    private ImageView mImg;
    private TextView mTips;
    private TextView mBtn;
    private TextView mMore;
    private ShadowLayout mShadow;
    private View mContentParent;
    private View mClickParent;


    public ToadyCourseView(@NonNull Context context) {
        this(context, null);
    }

    public ToadyCourseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor path lands here, so all view fields are assigned before setData runs.
     */
    public ToadyCourseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void initView() {


        View view = LayoutInflater.from(mContext).inflate(R.layout.m_course_today_course, this, true);
        mTitle = view.findViewById(R.id.course_today_title);
        mTitleDesc = view.findViewById(R.id.course_topic_desc);
        mLesson = view.findViewById(R.id.course_toady_lesson_tv);
        mTips = view.findViewById(R.id.course_topic_tips);
        mBtn = view.findViewById(R.id.course_topic_btn);
        mImg = view.findViewById(R.id.course_topic_img);
        mShadow = view.findViewById(R.id.course_today_shadow_parent);
        mContentParent = view.findViewById(R.id.course_today_topic_parent);
        mClickParent = view.findViewById(R.id.course_today_bottom_parent);

    }

    /**
     * Color.parseColor throws on an unrecognized or null string, and any such failure returns 0,
     * which Android draws as fully transparent; "#FF0000" gives opaque red while "red!" gives 0.
     */
    public int getColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return 0;
        }
    }

    public void init(Context context) {
        this.mContext = context;
        initView();
    }

    public void setData(ToadyBean data) {
        TopicBean.LessonData course = data.lesson;
        ToadyBean.TopicColorDTO color = data.topicColor;
        // With no lesson the method returns before touching any view, so the card keeps whatever
        // it showed before.
        if (course == null) {
            return;
        }
        mTitle.setText(course.topicName);

        mTitleDesc.setText(course.name);
        mLesson.setText(course.number);

        // The corner radius is converted through DensityUtils2.dip2px, so 12 here is in dp.
        Glide.with(mContext)
                .load(course.coverPicUrl)
                .placeholder(R.drawable.m_course_icon_default)
                .error(R.drawable.m_course_icon_default)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtils2.dip2px(mContext, 12)))
                .into(mImg);

        // The lesson bean is changed in place before it reaches the button binding, so callers
        // holding the same object see from set to 0.
        course.from = 0;

        BtnStatusUtils.bindStatusButton(mContext, mBtn, mTips, mClickParent, course);

        // The check-in step needs an Activity, so it is skipped in any other context; the helper
        // takes a list, so the single lesson is wrapped in one.
        if (getContext() instanceof Activity) {
            ArrayList<TopicBean.LessonData> list = new ArrayList<>();
            list.add(course);
            BtnStatusUtils.showCheckInIfNeeded((Activity) ToadyCourseView.this.getContext(), list);
        }

        // color is used without a null check, so topicColor must be present whenever lesson is.
        mShadow.setShadowColor(getColor(color.imgShadowColor));

        // Only a GradientDrawable background can be recolored this way; any other background stays
        // as the layout defines it.
        Drawable drawablePaern = mContentParent.getBackground();

        if (drawablePaern instanceof GradientDrawable) {
            ((GradientDrawable) drawablePaern).setColor(getColor(color.bgColor));
        }

        mLesson.setTextColor(getColor(color.lessonColor));

        Drawable drawablePaern2 = mLesson.getBackground();
        if (drawablePaern2 instanceof GradientDrawable) {
            ((GradientDrawable) drawablePaern2).setColor(getColor(color.lessonBgColor));
        }

        mTitle.setTextColor(getColor(color.titleColor));
    }

}
