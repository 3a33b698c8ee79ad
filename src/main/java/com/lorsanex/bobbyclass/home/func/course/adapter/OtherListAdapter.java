/*
 * Binds the cards for other courses into list items, showing or hiding parts of each item
 * according to the card's style, titles, first teacher and bottom buttons. The card style chooses
 * between a course card with title and time details and an activity card with a top icon, and any
 * other style hides the item. The number of buttons chooses between no button area, a single
 * btn_intoclassroom, and a left/right pair, and bindButton styles each one. Tapping the card, or
 * one of its enabled buttons, logs a lesson-card click event carrying the lesson id and then
 * navigates to a route.
 */
package com.lorsanex.bobbyclass.home.func.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.cyvonex.baseappfk.recognition.utils.RecogintionUtils;
import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;
import cn.com.cyvonex.widget.adapter.BaseViewHolder;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.DataUtils;
import cn.com.cyvonex.widget.utils.FastClickUtil;
import cn.com.cyvonex.widget.utils.RoundGlideUtils;

import com.lorsanex.bobbyclass.home.func.course.bean.OtherCoursePathEntity;
import com.bumptech.glide.Glide;
import com.cyvonex.study.utils.OnClickAudioListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherListAdapter extends BaseRecyclerAdapter<OtherCoursePathEntity.PathCardListBean> {

    public OtherListAdapter(Context context) {

        super(context, null, R.layout.item_other_course);
    }

    @Override
    public void bindData(BaseViewHolder holder, OtherCoursePathEntity.PathCardListBean pathCard, int position) {
        // 卡片类型
        OtherCoursePathEntity.PathCardListBean.PathCardStyleBean pathCardStyle = DataUtils.checkData(pathCard.getPathCardStyle(), OtherCoursePathEntity.PathCardListBean.PathCardStyleBean.class);
        // When checkData yields no style, the item is collapsed with GONE and nothing else is
        // bound.
        if (pathCardStyle == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        String pathCardStyleType = pathCardStyle.getPathCardType();
        // Course cards hide the activity icon with INVISIBLE rather than GONE, so its space is
        // kept, and they show othercourse_wethgit_group.
        if ("COURSE_CARD".equals(pathCardStyleType)) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.setVisibility(R.id.iv_otheritem_active, View.INVISIBLE);
            holder.setVisibility(R.id.othercourse_wethgit_group, View.VISIBLE);
        } else if ("ACTIVITY_CARD".equals(pathCardStyleType)) {
            // Activity cards clear any listener on the item view here, show the icon in place of
            // othercourse_wethgit_group, and load the style's top icon with Glide. The item-wide
            // listener is set again near the end of bindData.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setVisibility(View.VISIBLE);
            holder.setVisibility(R.id.iv_otheritem_active, View.VISIBLE);
            holder.setVisibility(R.id.othercourse_wethgit_group, View.INVISIBLE);
            Glide.with(context).load(pathCardStyle.getTopIcon()).into((ImageView) holder.getView(R.id.iv_otheritem_active));
        } else {
            // A card type other than COURSE_CARD or ACTIVITY_CARD is collapsed and skips all
            // further binding.
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // 标题
        OtherCoursePathEntity.PathCardListBean.TitlesBean titles = DataUtils.checkData(pathCard.getTitles(), OtherCoursePathEntity.PathCardListBean.TitlesBean.class);
        // A null second title is shown as empty text. The week line joins the third title's date
        // and day with a single space, so a date "a" and a day "b" show as "a b".
        if (titles != null) {
            holder.setText(R.id.tv_item_othercourse_title, titles.getSecondTitle() != null ? titles.getSecondTitle() : "");
            if (titles.getThirdTitle() != null) {
                holder.setText(R.id.tv_item_tiem_week, titles.getThirdTitle().getDate() + " " + titles.getThirdTitle().getDay());
                holder.setText(R.id.tv_item_tiem_hour, titles.getThirdTitle().getTime());
            } else {
                holder.setText(R.id.tv_item_tiem_week, "");
                holder.setText(R.id.tv_item_tiem_hour, "");
            }
        } else {
            holder.setText(R.id.tv_item_othercourse_title, "");
            holder.setText(R.id.tv_item_tiem_week, "");
            holder.setText(R.id.tv_item_tiem_hour, "");
        }
        // 老师
        List<OtherCoursePathEntity.PathCardListBean.TeachersBean> teacherList = DataUtils.checkListData(pathCard.getTeachers(), OtherCoursePathEntity.PathCardListBean.TeachersBean.class);
        // Only the first teacher in the list is shown, with a circular avatar and a default image
        // passed in for the load.
        if (teacherList != null && teacherList.size() > 0 && teacherList.get(0) != null) {
            OtherCoursePathEntity.PathCardListBean.TeachersBean teacherBean = teacherList.get(0);
            if (teacherBean == null)
                return;
            RoundGlideUtils.loadCircleUrl(teacherBean.getAvatar(), (ImageView) holder.getView(R.id.sdv_other_teachimg), R.drawable.ic_default_pic_icon);
            holder.setText(R.id.tv_other_teachername, teacherBean.getName());
            holder.getView(R.id.tv_other_teachername).setSelected(true);
        } else {
            holder.setText(R.id.tv_other_teachername, "");
            ((ImageView) holder.getView(R.id.sdv_other_teachimg)).setImageResource(R.drawable.ic_default_pic_icon);
        }
        // 按钮
        List<OtherCoursePathEntity.PathCardListBean.BottomButtonsBean> buttons = pathCard.getBottomButtons();
        OtherCoursePathEntity.PathCardListBean.OnlineClassBean onlineClass = pathCard.getOnlineClass();
        // Without an online class, both lessonId and onlineClassId stay at 0, and that 0 is the
        // value passed to the tracking events and to bindButton.
        long lessonId = 0;
        if (onlineClass != null) {
            lessonId = onlineClass.getLessonId();
        }
        long onlineClassId = onlineClass != null ? onlineClass.getId() : 0;
        // The number of buttons picks the layout. With none, both button areas are hidden. With
        // one, only btn_intoclassroom is shown. With two or more, the left/right pair is shown,
        // and only the first two entries are bound, and only when neither of them is null.
        if (buttons == null || buttons.size() == 0) {
            holder.setVisibility(R.id.btn_othercourse_bottom_group, View.GONE);
            holder.setVisibility(R.id.btn_intoclassroom, View.GONE);
        } else if (buttons.size() == 1) {
            holder.setVisibility(R.id.btn_othercourse_bottom_group, View.GONE);
            holder.setVisibility(R.id.btn_intoclassroom, View.VISIBLE);
            if (buttons.get(0) != null) {
                bindButton((Button) holder.getView(R.id.btn_intoclassroom), buttons.get(0), lessonId, onlineClassId);
            }
        } else {
            holder.setVisibility(R.id.btn_othercourse_bottom_group, View.VISIBLE);
            holder.setVisibility(R.id.btn_intoclassroom, View.GONE);
            if (buttons.get(0) != null&&buttons.get(1) != null) {
                bindButton((Button) holder.getView(R.id.btn_othercourse_left), buttons.get(0), lessonId, onlineClassId);
                bindButton((Button) holder.getView(R.id.btn_othercourse_right), buttons.get(1), lessonId, onlineClassId);
            }
        }

        // The lesson id is copied into an effectively final local variable because the anonymous
        // listener cannot capture lessonId, which may be reassigned above.
        long finalLessId = lessonId;
        // Every card that reaches this point, activity cards included, logs lesson_id when tapped
        // and then navigates to its card detail route.
        holder.itemView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View view) {
                Map<String, String> map = new HashMap<>();
                map.put("lesson_id", finalLessId+"");
                SensorHelper.sensorsTrigger("study_center_v4_other_courseview_lessoncardclick", "", map);
                RouterHelper.navigation(pathCard.getCardDetailRoute(), context);
            }
        });
    }

    /**
     * Sets one bottom button's text, enabled state and background from its button info. SHOW
     * enables the button with a yellow background, or a red one when color equals RED ignoring
     * case. GRAY disables it with a gray background. GRAY_CLICK keeps it enabled with the same
     * gray background. Any other showType leaves the button's enabled state and background
     * unchanged.
     */
    public final void bindButton(Button button, OtherCoursePathEntity.PathCardListBean.BottomButtonsBean buttonInfo, long lessId, long onlineClassId) {
        button.setText(buttonInfo.getText());
        String showType = buttonInfo.getShowType();
        if ("SHOW".equals(showType)) {
            button.setEnabled(true);
            int bgRes = R.drawable.btn_common_color_yellow;
            if ("RED".equalsIgnoreCase(buttonInfo.getColor())) {
                bgRes = R.drawable.btn_common_color_red;
            }
            button.setBackground(context.getDrawable(bgRes));
        } else if ("GRAY".equals(showType)) {
            button.setEnabled(false);
            button.setBackground(context.getDrawable(R.drawable.btn_common_color_gray));
        } else if ("GRAY_CLICK".equals(showType)) {
            button.setEnabled(true);
            button.setBackground(context.getDrawable(R.drawable.btn_common_color_gray));
        }
        // A listener is attached only when the button is enabled after the steps above, so a GRAY
        // button gets no click handler from this method.
        if (button.isEnabled()) {
            button.setOnClickListener(new OnClickAudioListener() {
                @Override
                public void click(View view) {
                    // Taps that FastClickUtil reports as too rapid are dropped before any logging
                    // or navigation.
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("lesson_id", lessId+"");
                    SensorHelper.sensorsTrigger("study_center_v4_other_courseview_lessoncardclick", "", map);
                    String text = buttonInfo.getText();
                    // A button whose text is exactly 进教室 goes through
                    // RecogintionUtils.setShowDialog with the online class id and the route. Every
                    // other button navigates straight to its route.
                    if(TextUtils.equals("进教室",text)){
                        RecogintionUtils.getInstance().setShowDialog(context,onlineClassId,buttonInfo.getRoute());
                    }else{
                        RouterHelper.navigation(buttonInfo.getRoute(), context);
                    }
                }
            });
        }
    }
}
