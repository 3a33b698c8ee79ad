/*
 * Binds lesson-path cards into a RecyclerView. addData or setData fill pathCards and reset the
 * shared TimerFactory. onBindViewHolder then binds only cards whose style type is COURSE_CARD:
 * bindTitles handles the texts and teacher avatar, and bindCourseCard handles the top title, up to
 * two bottom buttons and the card click. Each click handler sends an analytics event and then
 * navigates by the route the card or button carries. The adapter's courseId and ocid fields are
 * shared state that every bind rewrites.
 */
package com.lorsanex.bobbyclass.lessonpath.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.baseappfk.recognition.utils.RecogintionUtils;
import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.lessonpath.R;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.FastClickUtil;
import cn.com.cyvonex.widget.utils.RoundGlideUtils;

import com.lorsanex.bobbyclass.lessonpath.entity.NewPathEntity;
import com.lorsanex.bobbyclass.lessonpath.util.LpSensorUtil;
import com.lorsanex.bobbyclass.lessonpath.util.TimerFactory;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.utils.OnClickAudioListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewPathAdapter extends RecyclerView.Adapter<NewPathAdapter.CardViewHolder> {
    /**
     * Backing list for adapter positions; the adapter itself only mutates it in place and never
     * replaces it.
     */
    public List<NewPathEntity.PathCardListBean> pathCards = new ArrayList<>();
    public Context context;
    /**
     * courseId and ocid are overwritten by onBindViewHolder from each bound card's online class,
     * so they hold the most recently bound card's values; click handlers read them when clicked,
     * not when bound.
     */
    public int courseId;
    public long ocid;
    /**
     * Created lazily by addData or setData and dropped by releaseTimer; every data change first
     * releases all timers it holds.
     */
    public TimerFactory timerFactory;

    public NewPathAdapter(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_newpath_card, parent, false);
        return new CardViewHolder(view);
    }

    /**
     * Inserts the new cards before the existing ones: with 3 cards shown and 2 added, the old card
     * at position 0 moves to position 2. A null list still releases the timers and redraws
     * everything.
     */
    public void addData(List<NewPathEntity.PathCardListBean> data) {
        if (timerFactory != null) {
            timerFactory.releaseAll();
        } else {
            timerFactory = new TimerFactory();
        }
        if (data != null) {
            pathCards.addAll(0, data);
        }

        notifyDataSetChanged();
    }

    public int getCardCount() {
        return pathCards != null ? pathCards.size() : 0;
    }


    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        NewPathEntity.PathCardListBean cardData = pathCards.get(position);
        NewPathEntity.PathCardListBean.OnlineClassBean onlineClass = cardData.getOnlineClass();
        // A card without an online class leaves courseId and ocid at whatever the previous bind
        // set.
        if (onlineClass != null) {
            courseId = onlineClass.getCourseId();
            ocid = onlineClass.getId();
        }
        NewPathEntity.PathCardListBean.PathCardStyleBean pathCardStyle = cardData.getPathCardStyle();
        if (pathCardStyle == null) {
            clearCard(holder);
            return;
        }
        String pathCardType = pathCardStyle.getPathCardType();

        // Only COURSE_CARD is bound; other types, like a missing style above, get a cleared
        // holder.
        if ("COURSE_CARD".equals(pathCardType)) {
            bindTitles(holder, cardData);
            bindCourseCard(holder, cardData);
        } else {
            clearCard(holder);
        }
    }

    private void clearCard(CardViewHolder holder) {
        holder.topTitle.setText("");
        holder.lessonName.setText("");
        holder.dateText.setText("");
        holder.hourText.setText("");
        holder.leftButton.setVisibility(View.GONE);
        holder.rightButton.setVisibility(View.GONE);
        holder.singleButton.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return pathCards.size();
    }


    /**
     * Chooses the button layout by count: none hides all three buttons, one uses the single
     * button, two or more fill left and right from the first two entries, so a third entry is
     * never shown.
     */
    public final void bindCourseCard(CardViewHolder holder, NewPathEntity.PathCardListBean cardData) {
        holder.topTitle.setText(cardData.getTopTitle());
        // lessonId and the local ocid, which shadows the field, default to 0 when the card has no
        // online class and are passed to bindButton by value.
        long lessonId = 0;
        if (cardData.getOnlineClass() != null) {
            lessonId = cardData.getOnlineClass().getLessonId();
        }
        long ocid = 0;
        if (cardData.getOnlineClass() != null) {
            ocid = cardData.getOnlineClass().getId();
        }
        List<NewPathEntity.PathCardListBean.BottomButtonsBean> buttons = cardData.getBottomButtons();
        if (buttons == null || buttons.size() == 0) {
            holder.leftButton.setVisibility(View.GONE);
            holder.rightButton.setVisibility(View.GONE);
            holder.singleButton.setVisibility(View.GONE);
        } else if (buttons.size() == 1) {
            holder.leftButton.setVisibility(View.GONE);
            holder.rightButton.setVisibility(View.GONE);
            holder.singleButton.setVisibility(View.VISIBLE);
            bindButton(holder.singleButton, buttons.get(0), lessonId, ocid);
        } else {
            holder.leftButton.setVisibility(View.VISIBLE);
            holder.rightButton.setVisibility(View.VISIBLE);
            holder.singleButton.setVisibility(View.GONE);
            bindButton(holder.leftButton, buttons.get(0), lessonId, ocid);
            bindButton(holder.rightButton, buttons.get(1), lessonId, ocid);
        }
        // The card click is only wired when a detail route exists; otherwise the listener is
        // cleared so a recycled holder does not keep the previous card's handler.
        if (!TextUtils.isEmpty(cardData.getCardDetailRoute())) {
            final long cardLessonId = lessonId;
            final long cardOcid = ocid;
            final int cardCourseId = cardData.getOnlineClass() != null
                    ? cardData.getOnlineClass().getCourseId() : 0;
            holder.itemView.setOnClickListener(new OnClickAudioListener() {

                @Override
                public void click(View v) {
                    Map<String, String> properties = new HashMap<>();
                    // course_id, lesson_id and ocid are the values captured for this card.
                    properties.put("course_id", "" + cardCourseId);
                    properties.put("lesson_id", "" + cardLessonId);
                    properties.put("ocid", "" + cardOcid);
                    SensorHelper.sensorsTrigger("study_center_subpage_course_road_more_click",
                            "", properties);
                    LpSensorUtil.newPathCardClick(cardLessonId);
                    RouterHelper.navigation(cardData.getCardDetailRoute(),context);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Clears lesson name, date and hour when titles are absent; when titles exist but have no
     * third title, date and hour are cleared. The avatar view is always made visible.
     */
    public final void bindTitles(CardViewHolder holder, NewPathEntity.PathCardListBean cardData) {
        NewPathEntity.PathCardListBean.TitlesBean titlesBean = cardData.getTitles();
        if (titlesBean != null) {
            // Being selected is what lets a TextView with marquee ellipsizing scroll its text.
            holder.lessonName.setSelected(true);
            holder.lessonName.setText(titlesBean.getSecondTitle());
            NewPathEntity.PathCardListBean.TitlesBean.ThirdTitleBean thirdTitleBean
                    = titlesBean.getThirdTitle();
            if (thirdTitleBean != null) {
                // Date and day are joined with one space, so "A" and "B" give "A B".
                holder.dateText.setText(thirdTitleBean.getDate() + " " + thirdTitleBean.getDay());
                holder.hourText.setText(thirdTitleBean.getTime());
            } else {
                holder.dateText.setText("");
                holder.hourText.setText("");
            }
        } else {
            holder.lessonName.setText("");
            holder.dateText.setText("");
            holder.hourText.setText("");
        }

        //设置外教头像
        List<NewPathEntity.PathCardListBean.TeachersBean> teachers = cardData.getTeachers();
        holder.teacherAvatar.setVisibility(View.VISIBLE);

        NewPathEntity.PathCardListBean.TeachersBean teachersBean = null;
        if (teachers != null && teachers.size() > 0) {
            teachersBean = teachers.get(0);
        }
        // Only the first teacher is shown; with no teacher an empty URL is passed and the
        // placeholder drawable stands in.
        RoundGlideUtils.loadCircleUrl(teachersBean != null ? teachersBean.getAvatar() : "",
                holder.teacherAvatar, R.drawable.ic_default_pic_icon);
    }

    /**
     * Replaces all cards after releasing or creating the timer factory; a null list leaves the
     * adapter empty.
     */
    public void setData(List<NewPathEntity.PathCardListBean> pathCards) {
        if (timerFactory != null) {
            timerFactory.releaseAll();
        } else {
            timerFactory = new TimerFactory();
        }
        this.pathCards.clear();
        if (pathCards != null) {
            this.pathCards.addAll(pathCards);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the views of item_newpath_card, looked up once at creation and reused on every bind.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView topTitle, lessonName, dateText, hourText, leftButton, rightButton, singleButton;
        public SimpleDraweeView teacherAvatar;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            topTitle = itemView.findViewById(R.id.tv_top_title);
            lessonName = itemView.findViewById(R.id.tv_lesson_name);
            dateText = itemView.findViewById(R.id.tv_time_date);
            hourText = itemView.findViewById(R.id.tv_time_hour);
            leftButton = itemView.findViewById(R.id.btn_card_left);
            rightButton = itemView.findViewById(R.id.btn_card_right);
            singleButton = itemView.findViewById(R.id.btn_single);
            teacherAvatar = itemView.findViewById(R.id.sd_teacher_single);
        }
    }

    /**
     * Releases every timer and drops the factory; the next addData or setData creates a fresh one.
     */
    public void releaseTimer() {
        if (timerFactory != null) {
            timerFactory.releaseAll();
            timerFactory = null;
        }
    }

    /**
     * SHOW enables the button, with a drawable and text color picked by whether the color is RED
     * (case-insensitive); GRAY disables it; GRAY_CLICK keeps it clickable but gray. Any other show
     * type changes no style, so the enabled state left by an earlier bind decides whether a
     * listener is set.
     */
    public final void bindButton(TextView button, NewPathEntity.PathCardListBean.BottomButtonsBean bottImageButton, long lessonId, long ocid) {
        button.setText(bottImageButton.getText());
        String showType = bottImageButton.getShowType();
        if ("SHOW".equals(showType)) {
            button.setEnabled(true);
            boolean isRedBg = "RED".equalsIgnoreCase(bottImageButton.getColor());
            button.setBackground(AppCompatResources.getDrawable(context,
                    isRedBg
                            ? R.drawable.widge_common_btn_light_layer
                            : R.drawable.lesson_path_card_left_btn_bg));
            button.setTextColor(Color.parseColor(isRedBg ? "#FFFFFFFF" : "#FFFF7D2C"));
        } else if ("GRAY".equals(showType)) {
            button.setEnabled(false);
            button.setBackground(AppCompatResources.getDrawable(context,
                    R.drawable.btn_common_color_gray));
            button.setTextColor(Color.parseColor("#FFA9A9A9"));
        } else if ("GRAY_CLICK".equals(showType)) {
            button.setEnabled(true);
            button.setTextColor(Color.parseColor("#FFA9A9A9"));
            button.setBackground(AppCompatResources.getDrawable(context,
                    R.drawable.btn_common_color_gray));
        }
        // Only enabled buttons get a listener; disabled ones have it cleared so a recycled view
        // drops the old handler.
        if (button.isEnabled()) {
            final int cardCourseId = courseId;
            button.setOnClickListener(new OnClickAudioListener(){
                @Override
                public void click(View v) {
                    // Repeated taps in quick succession are dropped before any analytics or
                    // navigation.
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    Map<String, String> properties = new HashMap<>();
                    properties.put("course_id", "" + cardCourseId);
                    properties.put("lesson_id", "" + lessonId);
                    properties.put("ocid", "" + ocid);
                    SensorHelper.sensorsTrigger("study_center_subpage_course_road_click",
                            button.getText().toString(), properties);
                    // The last argument records whether the tap came from a gray but clickable
                    // button.
                    LpSensorUtil.newPathBtnClick(button.getText().toString(), lessonId,
                            "GRAY_CLICK".equals(showType));
                    // A button whose text equals this literal goes through the recognition dialog
                    // with the card's own ocid and route; every other button navigates by its
                    // route directly.
                    if (TextUtils.equals("进教室",bottImageButton.getText())){
                        RecogintionUtils.getInstance().setShowDialog(context, ocid,bottImageButton.getRoute());
                    }else {
                        RouterHelper.navigation(bottImageButton.getRoute(),context);
                    }
                }
            });
        } else {
            button.setOnClickListener(null);
        }
    }
}
