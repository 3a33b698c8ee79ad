/*
 * Binds SubCoursePOSBean entries to tiles showing a Chinese title, an English title and an image;
 * tapping a tile navigates by the course's route. A ViewHolder can run a looping pulse on
 * bigCircle and a rocking rotation on the image. The animator sets it builds go into the adapter's
 * animators list, so cancelAnimations, pauseAnimations and resumeAnimations act on every holder
 * that has started them. The course list is held by reference, so callers change it and notify the
 * adapter themselves.
 */
package com.lorsanex.bobbyclass.home.func.course.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cytalia.CytaLiaTracker;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.CommonAnimatorUtils;
import cn.com.cyvonex.widget.utils.UriUtils;

import com.lorsanex.bobbyclass.home.func.course.bean.NewCourseBean.SubCourseTagBean.SubCoursePadTabPOSBean.SubCoursePOSBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.utils.FrescoUtil;
import com.cyvonex.study.utils.OnClickAudioListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-课程列表-列表adapter
 */
public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.ViewHolder> {
    public final Context context;
    public final List<SubCoursePOSBean> courses;
    public final String category;
    public OnItemClickListener onItemClickListener;
    /**
     * Shared by all holders. Each holder adds its two sets the first time startAnimations builds
     * them, and nothing in this class removes entries.
     */
    public final List<Animator> animators = new ArrayList<>();

    public CourseListAdapter(Context context, List<SubCoursePOSBean> courses, String category) {
        this.context = context;
        this.courses = courses;
        this.category = category;
    }


    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubCoursePOSBean course = courses.get(position);
        // A course with an empty Chinese name becomes an invisible placeholder that still takes up
        // its slot, because INVISIBLE keeps layout space.
        if (TextUtils.isEmpty(course.getChName())) {
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            // The image is loaded only when a URL is present; otherwise the image view is not
            // touched.
            if (!TextUtils.isEmpty(course.getImageUrl())) {
                FrescoUtil.loadView(UriUtils.parse(course.getImageUrl()), holder.image);
            }
            holder.titleCh.setText(course.getChName());
            holder.titleEn.setText(course.getEnName());
            // A tap navigates by the course route, logs the click, and then notifies the optional
            // listener with the position captured at bind time.
            holder.itemView.setOnClickListener(new OnClickAudioListener() {
                @Override
                public void click(View v) {
                    RouterHelper.navigation(course.getRoute(), context);
                    CytaLiaTracker.trackCoursePlanetClick(course);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });
            // Binding always hides the circle; startAnimations shows it again.
            holder.bigCircle.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.course_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleCh;
        public final TextView titleEn;
        public SimpleDraweeView image;
        public View bigCircle;

        public AnimatorSet scaleSet;
        public AnimatorSet rotateSet;

        public ViewHolder(View itemView) {
            super(itemView);
            this.titleCh = itemView.findViewById(R.id.course_item_title_ch);
            this.titleEn = itemView.findViewById(R.id.course_item_title_en);
            this.image = itemView.findViewById(R.id.course_item_img);
            this.bigCircle = itemView.findViewById(R.id.course_item_big_circle);
        }

        /**
         * Builds the animations once per holder and starts both sets when either one is not
         * running. The circle scales 1.0→1.1→1.0 over 2500 ms while its alpha goes from 0 to 1 in
         * 500 ms steps. The image rotates 5→-5→5 degrees over 3000 ms. All three animators repeat
         * indefinitely.
         */
        public void startAnimations() {
            bigCircle.setVisibility(View.VISIBLE);
            if (scaleSet == null || rotateSet == null) {
                ObjectAnimator scaleX = CommonAnimatorUtils.getScale(bigCircle, 2500, ObjectAnimator.INFINITE, 1.0F, 1.1F, 1.0F);
                ObjectAnimator scaleAlpha = CommonAnimatorUtils.startAlphaAnimator(bigCircle, 500, ObjectAnimator.INFINITE, 0.0F, 1.0F);
                ObjectAnimator objectAnimator = CommonAnimatorUtils.startRotate(image, 3000, ObjectAnimator.INFINITE, 5.0F, -5.0F, 5.0F);
                // setupAnimator sets infinite restart repeats with linear timing on the scale and
                // rotation animators; the alpha animator keeps whatever CommonAnimatorUtils
                // configured.
                setupAnimator(scaleX, 2500);
                setupAnimator(objectAnimator, 3000);
                scaleSet = new AnimatorSet();
                scaleSet.playTogether(scaleAlpha, scaleX);
                scaleSet.setTarget(bigCircle);
                rotateSet = new AnimatorSet();
                rotateSet.playTogether(objectAnimator);
                rotateSet.setTarget(image);

                // 添加动画到列表
                CourseListAdapter.this.getAnimators().add(scaleSet);
                CourseListAdapter.this.getAnimators().add(rotateSet);
            }
            if (!scaleSet.isStarted() || !rotateSet.isStarted()) {
                scaleSet.start();
                rotateSet.start();
            }
        }

        /**
         * Hides the circle and cancels both sets. The sets are kept, so a later startAnimations
         * starts them again without rebuilding.
         */
        public void stopAnimations() {
            bigCircle.setVisibility(View.GONE);
            if (scaleSet != null || rotateSet != null) {
                scaleSet.cancel();
                rotateSet.cancel();
            }
        }

    }

    public final void setupAnimator(ObjectAnimator animator, int duration) {
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
    }

    private List getAnimators() {
        return animators;
    }

    /**
     * Acts on every set any holder has registered, including those of holders no longer on screen.
     */
    public void cancelAnimations() {
        for (Animator animator : animators) {
            animator.cancel();
        }
    }

    public void pauseAnimations() {
        for (Animator animator : animators) {
            animator.pause();
        }
    }

    public void resumeAnimations() {
        for (Animator animator : animators) {
            animator.resume();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
