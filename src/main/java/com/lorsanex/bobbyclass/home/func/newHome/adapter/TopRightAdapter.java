/*
 * Renders the top-right entry tiles. Each tile has a picture or a looping Lottie animation as its
 * background, a title, an optional point or number badge, and a tap that tracks and routes.
 * onBindViewHolder picks the badge from hasMark first, then hasNumber, and picks the background
 * from hasColor first, then hasVirtualCourse, so the first true flag in each pair wins. The
 * all-courses animation is tied to a per-kid boolean preference: binding reads it and the click
 * listener writes it false, so after one tap later binds show the plain picture. The tile's
 * backing colour comes from backgroundColor, which setBackgroundColor changes only for rows bound
 * afterwards.
 */
package com.lorsanex.bobbyclass.home.func.newHome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kids.KidsManager;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.UriUtils;
import cn.com.cyvonex.widget.view.OnClickScaleListener;
import cn.com.cyvonex.widget.view.ScaleClickUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.lorsanex.bobbyclass.home.func.newHome.bean.TopRightEntryNew;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.appengine.utils.DensityUtils;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.utils.FrescoUtil;
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;

import java.util.List;

import app.cytalia.CytaLiaTracker;

public class TopRightAdapter extends RecyclerView.Adapter<TopRightAdapter.TopRightViewHolder> {

    /**
     * Prefix of the preference key, with the current kid's id appended. For example, kid 42 gives
     * "all_course_click42", and no current kid gives "all_course_click0".
     */
    public static final String ALL_COURSE_CLICK = "all_course_click";
    /**
     * Fill applied to each tile's back view when its background is a GradientDrawable. Other
     * drawable types are left unchanged.
     */
    public int backgroundColor = Color.parseColor("#4C33CC");

    public final List<TopRightEntryNew> entries;
    public final Context context;
    public final LayoutInflater inflater;

    public TopRightAdapter(Context context, List<TopRightEntryNew> entries) {
        this.context = context;
        this.entries = entries;
        // Created once from the constructor's context and reused for every inflate.
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public TopRightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout's root must be a RelativeLayout, or this cast throws.
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.home_right_top_item_new, parent, false);
        return new TopRightViewHolder(relativeLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull TopRightViewHolder holder, @SuppressLint("RecyclerView") int position) {
        TopRightEntryNew entry = entries.get(position);
        Kids kids = KidsManager.INSTANCE.getCurrentKids();
        // Falls back to id 0 when there is no current kid or no kid record, so all such sessions
        // share one preference key.
        long kidId = (kids == null || kids.getKid() == null) ? 0 : kids.getKid().getId();
        FrescoUtil.loadView(UriUtils.parse(entry.pictureUrl), holder.getBackgroundImage());
        holder.title.setText(entry.name);

        Drawable background = holder.getBackView().getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(backgroundColor);
        }

        // Every bind applies exactly one badge state and hides the others, so a recycled tile
        // never keeps a badge from its previous entry. newMark is hidden in all three cases.
        if (entry.hasMark) {
            holder.getPointMark().setVisibility(View.VISIBLE);
            holder.getNewMark().setVisibility(View.GONE);
            holder.getMsgWrapper().setVisibility(View.GONE);
        } else if (entry.hasNumber) {
            holder.getPointMark().setVisibility(View.GONE);
            holder.getNewMark().setVisibility(View.GONE);
            holder.getMsgWrapper().setVisibility(View.VISIBLE);
            holder.getMsgText().setText(entry.numberMsg);
            // Padding depends on the text length. One character, such as "3", gets no padding so
            // the wrapper stays compact. Two or more, such as "12", get 6dp on each side. An empty
            // string hides the badge even though hasNumber is set.
            if (entry.numberMsg.length() == 1) {
                holder.getMsgWrapper().setPadding(0, 0, 0, 0);
            } else if (entry.numberMsg.length() > 1) {
                int padding = DensityUtils.dp2px(context, 6);
                holder.getMsgWrapper().setPadding(padding, 0, padding, 0);
            } else {
                holder.getMsgWrapper().setVisibility(View.GONE);
            }
            holder.getMsgWrapper().requestLayout();
        } else {
            holder.getPointMark().setVisibility(View.GONE);
            holder.getNewMark().setVisibility(View.GONE);
            holder.getMsgWrapper().setVisibility(View.GONE);
        }

        // hasColor takes precedence over hasVirtualCourse. In both cases the static picture is
        // hidden and the animation view is sized from dimension resources.
        if (entry.hasColor) {
            holder.getBackgroundImage().setVisibility(View.GONE);
            holder.animation.setVisibility(View.VISIBLE);
            // The cast requires the animation's parent to supply margin layout params. topMargin
            // is set here and reset to 0 in the next branch, because a recycled holder may carry
            // either layout.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.animation.getLayoutParams();
            layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.home_right_top_act_size);
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.home_right_top_act_size);
            layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.home_right_top_act_margin_top);
            holder.animation.requestLayout();
            // Points Lottie at the asset folder for this animation's images before the JSON is
            // loaded.
            holder.animation.setImageAssetsFolder("home_activity");
            holder.animation.setAnimation("home_activity.json");
            holder.animation.setRepeatCount(LottieDrawable.INFINITE);
            holder.animation.playAnimation();
        } else if (entry.hasVirtualCourse && WidgetSharePreUtil.getBooleanData(context, ALL_COURSE_CLICK + kidId, true)) {
            // The all-courses animation stays until the current kid taps the entry
            holder.getBackgroundImage().setVisibility(View.GONE);
            holder.animation.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.animation.getLayoutParams();
            layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.home_right_top_all_course_size);
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.home_right_top_all_course_size);
            layoutParams.topMargin = 0;
            holder.animation.setAnimation("home_course.json");
            holder.animation.setRepeatCount(LottieDrawable.INFINITE);
            holder.animation.playAnimation();
        } else {
            // Plain picture case. It is also used once the current kid has tapped the all-courses
            // entry.
            holder.getBackgroundImage().setVisibility(View.VISIBLE);
            holder.animation.setVisibility(View.GONE);
        }

        // The listener is attached to the parent view and captures this bind's entry, holder and
        // kidId. The extra tracking events are chosen by matching entry.name against three fixed
        // display names, so a different name sends only the generic entry-click event. For the
        // first two names, the badge state passed is hasMark || hasNumber.
        ScaleClickUtils.setScaleTouch(new OnClickScaleListener() {
            @Override
            public void click(View v) {
                CytaLiaTracker.trackTopRightEntryClick(entry.name);
                if("我的信箱".equals(entry.name)){
                    CytaLiaTracker.trackIndexMessageCenterClick(entry.hasMark || entry.hasNumber);
                }else if("活动中心".equals(entry.name)){
                    CytaLiaTracker.trackActivityTaskEnterClick(entry.hasMark || entry.hasNumber);
                }else if("全部课程".equals(entry.name)){
                    CytaLiaTracker.trackCourseEnterClick();
                    // Hides the animation at once rather than waiting for a rebind. It also stores
                    // false under this kid's key, so the virtual-course branch is skipped on later
                    // binds.
                    if (entry.hasVirtualCourse) {
                        holder.getBackgroundImage().setVisibility(View.VISIBLE);
                        holder.animation.setVisibility(View.GONE);
                        holder.animation.cancelAnimation();
                        WidgetSharePreUtil.saveBooleanData(context, ALL_COURSE_CLICK + kidId, false);
                    }
                }
                // Runs for every entry after tracking, whatever its name.
                RouterHelper.navigation(entry.router, context);
            }
        }, holder.getParentView());
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Does not notify the adapter, so only rows bound after this call pick up the new colour.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Holds the tile's subviews, looked up once per inflated row. The getters return these same
     * fields.
     */
    public class TopRightViewHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView background;
        public final LottieAnimationView animation;
        public final TextView title;
        public final View parent;
        public final ImageView newMark;
        public final ImageView pointMark;
        public final TextView msgText;
        public final View msgWrapper;
        public final View back;

        public TopRightViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.home_right_top_bg);
            animation = itemView.findViewById(R.id.home_right_top_bg_anim);
            title = itemView.findViewById(R.id.home_right_top_name);
            parent = itemView.findViewById(R.id.home_right_top_parent);
            newMark = itemView.findViewById(R.id.home_right_msg_new);
            pointMark = itemView.findViewById(R.id.home_right_msg_point);
            msgText = itemView.findViewById(R.id.home_right_msg_tv);
            msgWrapper = itemView.findViewById(R.id.home_right_msg_tv_wrapper);
            back = itemView.findViewById(R.id.home_right_top_back);
        }

        public SimpleDraweeView getBackgroundImage() {
            return background;
        }

        public View getBackView() {
            return back;
        }

        public ImageView getPointMark() {
            return pointMark;
        }

        public ImageView getNewMark() {
            return newMark;
        }

        public View getMsgWrapper() {
            return msgWrapper;
        }

        public TextView getMsgText() {
            return msgText;
        }

        public View getParentView() {
            return parent;
        }
    }

}
