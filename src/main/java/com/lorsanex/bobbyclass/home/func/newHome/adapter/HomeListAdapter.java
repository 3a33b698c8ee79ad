/*
 * Turns a list of CourseCardsBean into home cards of two kinds, a course layout or an "other"
 * layout, chosen from each card's cardType string. onBindViewHolder first sets the
 * position-dependent margins, the vertical offset and the connector-line images, then hands off to
 * bindCourseCard or bindOtherCard. bindCourseCard fills in the teacher, title and time, then calls
 * bindButton and bindTasks, in that order. Course holders each own a nested TaskListAdapter over a
 * list that is refilled in place on every bind. Shake animators created per holder are collected
 * in one shared list, so the host can pause, resume or cancel them all together.
 */
package com.lorsanex.bobbyclass.home.func.newHome.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.widget.utils.FastClickUtil;
import app.cytalia.CytaLiaTracker;
import cn.com.cyvonex.baseappfk.recognition.utils.RecogintionUtils;
import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.adapter.BaseViewHolder;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.CommonAnimatorUtils;
import cn.com.cyvonex.widget.utils.DataUtils;
import cn.com.cyvonex.widget.utils.DeviceUtil;
import cn.com.cyvonex.widget.utils.RoundGlideUtils;
import cn.com.cyvonex.widget.utils.UriUtils;
import cn.com.cyvonex.widget.view.OnClickScaleListener;
import cn.com.cyvonex.widget.view.ScaleClickUtils;

import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean.CourseCardsBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean.CourseCardsBean.ButtonBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean.CourseCardsBean.ButtonBean.TextBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean.CourseCardsBean.CourseInfoBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean.CourseCardsBean.CourseInfoBean.TasksBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean.CourseCardsBean.OnlineClassBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean.CourseCardsBean.TeacherListBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean.CourseCardsBean.TimeBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.ShowType;
import com.lorsanex.bobbyclass.home.func.newHome.bean.task.SubTaskStatus;
import com.lorsanex.bobbyclass.home.func.newHome.view.HomeRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.appengine.utils.DensityUtils;
import com.cyvonex.study.utils.FrescoUtil;
import com.cyvonex.study.utils.OnClickAudioListener;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.CardBaseHolder> {

    /**
     * View type codes returned by getItemViewType; every card whose type is not the OTHER name
     * maps to TYPE_COMMON.
     */
    public static final int TYPE_COMMON = 0, TYPE_OTHER = 1;

    /**
     * Half the real screen width in pixels, computed once at construction; for example, a 1080 px
     * wide screen gives 540.
     */
    public final int itemWidth;
    /**
     * Held by reference and indexed directly by position, so a caller that changes this list must
     * also notify the adapter.
     */
    public final ArrayList<HomeCardBean.CourseCardsBean> cards;
    public final Context context;

    public HomeListAdapter(Context context, ArrayList<HomeCardBean.CourseCardsBean> cards) {
        this.context = context;
        this.cards = cards;
        itemWidth = DeviceUtil.getRealScreenWidth(context) / 2;
    }

    /**
     * Shake animators registered by setShakeAnimation, one per course holder that has shown a
     * shaking icon; an entry is removed only when that holder's shake is switched off.
     */
    public final List<Animator> animators = new ArrayList<>();

    /**
     * Cancels every tracked animator but leaves it in the list, so a later bind with shake on can
     * start it again.
     */
    public void cancelAnimators() {
        for (Animator animator : animators) {
            animator.cancel();
        }
    }

    /**
     * Pauses each tracked animator at its current point; resumeAnimators continues them from
     * there.
     */
    public void pauseAnimators() {
        for (Animator animator : animators) {
            animator.pause();
        }
    }

    public void resumeAnimators() {
        for (Animator animator : animators) {
            animator.resume();
        }
    }

    @NonNull
    @Override
    public CardBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_OTHER inflates the common course layout, so
        // CourseCardHolder is the fallback.
        if (viewType == TYPE_OTHER) {
            return new OtherCardHolder(LayoutInflater.from(context).inflate(R.layout.home_list_item_other, parent, false));
        } else {
            return new CourseCardHolder(LayoutInflater.from(context).inflate(R.layout.home_list_item_common, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The string is compared with the enum constant's name; null, "COURSE" or any unknown
        // value yields TYPE_COMMON.
        String type = cards.get(position) == null ? null : cards.get(position).cardType;
        if (CardType.OTHER.toString().equals(type)) {
            return TYPE_OTHER;
        } else {
            return TYPE_COMMON;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CardBaseHolder holder, int position) {
        HomeCardBean.CourseCardsBean card = cards.get(position);
        // A null entry returns early, before margins, padding or content are touched.
        if (card == null) {
            return;
        }

        // RecyclerView.LayoutParams extends MarginLayoutParams, so this cast holds for items that
        // RecyclerView lays out.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Only the first and last cards get a 20dp outer margin, and a single card gets both; the
        // else branches reset the margin to 0 because holders are recycled across positions.
        if (position == 0) {
            lp.leftMargin = DensityUtils.dp2px(context, 20);
        } else {
            lp.leftMargin = 0;
        }

        if (position == getItemCount() - 1) {
            lp.rightMargin = DensityUtils.dp2px(context, 20);
        } else {
            lp.rightMargin = 0;
        }

        // The left half of the connector line is hidden on the first card and the right half on
        // the last, so the line stops at the outer ends.
        holder.bottomLineLeft.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.bottomLineRight.setVisibility(position == cards.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // Even positions get 42dp of top padding, the "low" line images and a 15dp line margin;
        // odd positions get no padding, the "high" images and a 35dp margin. Positions 0, 2 and 4
        // therefore sit lower than 1 and 3.
        if (position % 2 == 0) {
            holder.itemView.setPadding(0, DensityUtils.dp2px(context, 42), 0, 0);
            holder.bottomLineLeft.setImageResource(R.drawable.home_course_card_bottom_line_low_left);
            holder.bottomLineRight.setImageResource(R.drawable.home_course_card_bottom_line_low_right);
            ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) holder.bottomLine.getLayoutParams();
            lp1.topMargin = DensityUtils.dp2px(context, 15);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
            holder.bottomLineLeft.setImageResource(R.drawable.home_course_card_bottom_line_high_left);
            holder.bottomLineRight.setImageResource(R.drawable.home_course_card_bottom_line_high_right);
            ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) holder.bottomLine.getLayoutParams();
            lp1.topMargin = DensityUtils.dp2px(context, 35);
        }

        // The tag is hidden when there is only one card; bindButton later swaps its image to red
        // or gray for course cards.
        holder.bottomTag.setVisibility(cards.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        // The margin and padding changes above are made on existing params and need a layout pass
        // to take effect.
        holder.itemView.requestLayout();
        // The two holder classes are unrelated subclasses of CardBaseHolder, so at most one of
        // these binders runs.
        if (holder instanceof CourseCardHolder) {
            bindCourseCard(((CourseCardHolder) holder), card, position);
        }
        if (holder instanceof OtherCardHolder) {
            bindOtherCard(((OtherCardHolder) holder), card);
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Lazily creates one animator per holder, aimed at alarmButton, and registers it in animators;
     * a second true call restarts the same object. With false the animator is ended, cancelled and
     * removed from the shared list, but the holder field keeps the object.
     */
    public final void setShakeAnimation(CourseCardHolder holder, boolean showShake) {
        if (showShake) {
            if (null == holder.shakeAnimator) {
                holder.shakeAnimator = CommonAnimatorUtils.getShakeAnimator();
                holder.shakeAnimator.setTarget(holder.alarmButton);
                animators.add(holder.shakeAnimator);
            }
            holder.shakeAnimator.start();
        } else {
            if (null != holder.shakeAnimator) {
                holder.shakeAnimator.end();
                holder.shakeAnimator.cancel();
                animators.remove(holder.shakeAnimator);
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    public final void bindCourseCard(CourseCardHolder holder, HomeCardBean.CourseCardsBean card, int position) {
        // courseInfo is dereferenced without a null check from here on, including inside the click
        // listeners.
        HomeCardBean.CourseCardsBean.CourseInfoBean courseInfo = DataUtils.checkData(card.courseInfo, CourseInfoBean.class);
        //设置点击事件
        boolean isVipClass = "CYVONEX".equals(courseInfo.businessType);
        if (isVipClass) {
            holder.itemView.setOnClickListener(new OnClickAudioListener() {
                @Override
                public void click(View v) {
                    CytaLiaTracker.trackClassInfoClick(card);
                    RouterHelper.navigation(courseInfo.courseDetailRoute, context);
                }
            });
            // The arrow gets a scale-on-touch listener with the same track-then-navigate action as
            // the card body.
            ScaleClickUtils.setScaleTouch(new OnClickScaleListener() {
                @Override
                public void click(View v) {
                    CytaLiaTracker.trackClassInfoClick(card);
                    RouterHelper.navigation(courseInfo.courseDetailRoute, context);
                }
            }, holder.arrowView);
        } else {
            ScaleClickUtils.setScaleTouch(null);
            // The item's listener is cleared so that a recycled holder doesn't keep a previous
            // card's navigation.
            holder.itemView.setOnClickListener(null);
        }
        holder.arrowView.setVisibility(isVipClass ? View.VISIBLE : View.INVISIBLE);


        //取teacherList中的第一个元素
        List<TeacherListBean> teacherList = card.teacherList;
        holder.photoView.setImageResource(R.drawable.ic_default_pic_icon);
        holder.userNameView.setText("");
        // Only the first teacher's avatar and display name are shown; the rest of the list is
        // ignored.
        if (!(teacherList == null || teacherList.isEmpty())) {
            TeacherListBean teacherListBean = teacherList.get(0);
            if (teacherListBean != null) {
                String photoUrl = teacherListBean.avatar;
                //设置头像
                RoundGlideUtils.loadBorderImage(photoUrl, holder.photoView, 40, "", 0,
                        R.drawable.ic_default_pic_icon, R.drawable.ic_default_pic_icon);
                holder.userNameView.setText(teacherListBean.showName);
            }
        }

        holder.lessonNameView.setText(card.title);

        //第二行 课程卡片显示课题
        if ("COURSE".equals(card.cardType) && !TextUtils.isEmpty(card.lessonTopic)) {
            holder.secondNameView.setText(card.lessonTopic);
            holder.secondNameView.setVisibility(View.VISIBLE);
        } else {
            holder.secondNameView.setVisibility(View.GONE);
        }

        //下方短文
        if (TextUtils.isEmpty(card.shortName)) {
            holder.shortNameView.setVisibility(View.INVISIBLE);
        } else {
            holder.shortNameView.setVisibility(View.VISIBLE);
            holder.shortNameView.setText(card.shortName);
        }

        //显示时间
        CourseCardsBean.TimeBean time = DataUtils.checkData(card.time, TimeBean.class);
        //数据类型为时间类型
        if ("FUTURE".equals(time.type) || "PAST".equals(time.type)) {
            // FUTURE and PAST show the date, day and time; other types drop the date. With date D,
            // day W and time T this gives "D W T" or "W T", and String.format prints a null field
            // as "null".
            String content = String.format("%s %s %s", time.date, time.day, time.time);
            holder.dateView.setText(content);
        } else { //其他类型不显示日期
            String textCenter = String.format("%s %s", time.day, time.time);
            holder.dateView.setText(textCenter);
        }

        /** 按钮与气泡*/
        bindButton(holder, card);

        /*
         * 绑定任务
         */
        bindTasks(holder, card, courseInfo);
    }

    //任务文案等
    public final void bindTasks(CourseCardHolder holder, HomeCardBean.CourseCardsBean card, CourseInfoBean courseInfo) {
        // The nested task info and task list both pass through DataUtils; the list is still
        // null-checked before use.
        CourseInfoBean.TaskInfoBean taskInfo = DataUtils.checkData(courseInfo.taskInfo, CourseInfoBean.TaskInfoBean.class);
        List<TasksBean> taskList = DataUtils.checkListData(taskInfo.tasks, TasksBean.class);
        if (taskList != null && !taskList.isEmpty()) {
            holder.taskList.setVisibility(View.VISIBLE);
            holder.noTaskParent.setVisibility(View.GONE);
            // More than three tasks turns setControlEvent on for the nested HomeRecyclerView;
            // three or fewer turn it off.
            if (taskList.size() > 3) {
                holder.taskList.setControlEvent(true);
            } else {
                holder.taskList.setControlEvent(false);
            }

            //根据相邻任务的状态设置左右两侧置灰
            for (int i = 0; i < taskList.size(); i++) {
                TasksBean tasksBean = taskList.get(i);
                if (SubTaskStatus.LOCK.toString().equals(tasksBean.status)) {
                    tasksBean.leftGray = true;
                }
                if (i >= 1) {
                    TasksBean beanLeft = taskList.get(i - 1);
                    if (SubTaskStatus.UNFINISH.toString().equals(tasksBean.status) && SubTaskStatus.UNFINISH.toString().equals(beanLeft.status)) {
                        tasksBean.leftGray = true;
                    }
                }

                if (i + 1 < taskList.size()) {
                    TasksBean rightBean = taskList.get(i + 1);
                    if (SubTaskStatus.LOCK.toString().equals(rightBean.status)) {
                        tasksBean.rightGray = true;
                    }
                    if (SubTaskStatus.UNFINISH.toString().equals(tasksBean.status) && SubTaskStatus.UNFINISH.toString().equals(rightBean.status)) {
                        tasksBean.rightGray = true;
                    }
                }
            }

            // The holder's list is refilled in place rather than reassigned, because taskAdapter
            // was built on this same list instance.
            holder.tasks.clear();
            holder.tasks.addAll(taskList);
            // The adapter is given the parent card before the refresh, so the task items bind with
            // it.
            holder.taskAdapter.setCourseCard(card);
            holder.taskAdapter.notifyDataSetChanged();
        } else {
            //无任务时显示提示图片和文案
            try {
                holder.noTaskParent.setVisibility(View.VISIBLE);
                holder.taskList.setVisibility(View.GONE);
                FrescoUtil.loadView(UriUtils.parse(taskInfo.tipImg), holder.noTaskImageView);
                holder.noTaskTextView.setText(taskInfo.tipText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 底部按钮
    public final void bindButton(CourseCardHolder holder, HomeCardBean.CourseCardsBean card) {
        ButtonBean button = DataUtils.checkData(card.button, ButtonBean.class);
        List<TextBean> texts = button.text;
        // With no button texts, the whole button area turns INVISIBLE and keeps its space.
        if (texts == null || texts.isEmpty()) {
            holder.btnParent.setVisibility(View.INVISIBLE);
        } else {
            holder.btnParent.setVisibility(View.VISIBLE);
            TextBean imageBean = null, textBean = null;
            String content;
            // If there are duplicates, the last IMAGE entry and the last TEXT entry win.
            for (TextBean text : texts) {
                if ("IMAGE".equals(text.contentType)) {
                    imageBean = text;
                }
                if ("TEXT".equals(text.contentType)) {
                    textBean = text;
                }
            }

            //内容如：进教室
            if (null != textBean) {
                content = textBean.content;
                holder.btnTextView.setText(content);
            } else {
                // Without a TEXT entry, content is null, so isEnterClass is false and tracking
                // receives null.
                content = null;
                holder.btnTextView.setText("");
            }

            boolean showShake = false;
            //按钮可用
            if (ShowType.SHOW.toString().equals(button.showType)) {
                //设置按钮颜色
                holder.btnParent.setBackgroundResource(R.drawable.widge_common_btn_light_layer);
                holder.btnParent.setEnabled(true);
                holder.btnTextView.setTextColor(Color.parseColor("#FFFFFFFF"));

                // Only a label exactly equal to 进教室 sends the click through RecogintionUtils, with
                // the online class id and route; every other label uses plain navigation.
                boolean isEnterClass = TextUtils.equals("进教室", content);
                holder.bottomTag.setImageResource(R.drawable.home_course_card_tag_red);
                //添加按钮点击事件
                ScaleClickUtils.setScaleTouch(new OnClickScaleListener() {
                    @Override
                    public void click(View v) {
                        // A fast repeated tap is dropped before tracking, so it is neither counted
                        // nor acted on.
                        if(FastClickUtil.isFastClick()){
                            return ;
                        }
                        CytaLiaTracker.trackEnterClassClick(card, content);

                        if (isEnterClass) {
                            OnlineClassBean bean = card.onlineClass;
                            // When onlineClass is missing, 0L is passed as the class id.
                            RecogintionUtils.getInstance().setShowDialog(context, bean != null ? bean.onlineClassId : 0L, button.route);
                        } else {
                            RouterHelper.navigation(button.route, context);
                        }
                    }
                }, holder.btnParent);

                //设置按钮图标(动画在此添加)
                if (imageBean != null) {
                    showShake = true;
                    FrescoUtil.loadView(UriUtils.parse(imageBean.content), holder.alarmButton);
                    holder.alarmButton.setVisibility(View.VISIBLE);
                } else {
                    holder.alarmButton.setVisibility(View.GONE);
                }

            } else if (ShowType.GRAY_CLICK.toString().equals(button.showType)) {
                holder.bottomTag.setImageResource(R.drawable.home_course_card_tag_gray);
                holder.btnParent.setBackgroundResource(R.drawable.widge_common_btn_gray_layer);
                holder.btnTextView.setTextColor(Color.parseColor("#FFA9A9A9"));
                holder.btnParent.setEnabled(true);
                ScaleClickUtils.setScaleTouch(new OnClickScaleListener() {
                    @Override
                    public void click(View v) {
                        if(FastClickUtil.isFastClick()){
                            return ;
                        }
                        CytaLiaTracker.trackEnterClassClick(card, content);

                        RouterHelper.navigation(button.route, context);
                    }
                }, holder.btnParent);
                holder.alarmButton.setVisibility(View.GONE);
            } else {
                holder.bottomTag.setImageResource(R.drawable.home_course_card_tag_gray);
                holder.btnParent.setBackgroundResource(R.drawable.widge_common_btn_gray_layer);
                holder.btnTextView.setTextColor(Color.parseColor("#FFA9A9A9"));
                holder.btnParent.setEnabled(false);
                ScaleClickUtils.setScaleTouch(null, holder.btnParent);
                // Any touch listener left on btnParent by an earlier bind is also cleared, so the
                // disabled button can't navigate.
                holder.btnParent.setOnTouchListener(null);
                holder.alarmButton.setVisibility(View.GONE);
            }

            // Runs for every showType once texts exist, so the animator state always matches the
            // current card.
            setShakeAnimation(holder,showShake);
        }
    }

    //其他卡片绑定
    public final void bindOtherCard(OtherCardHolder holder, HomeCardBean.CourseCardsBean card) {
        holder.titleView.setText(card.title);
        holder.descView.setText(card.description);
        FrescoUtil.loadView(UriUtils.parse(card.imageUrl), holder.imageView);

        // Unlike on course cards, the button isn't passed through checkData; a null button hides
        // the button view.
        ButtonBean button = card.button;
        bindOtherButton(holder, button, holder.buttonView);
    }

    public final void bindOtherButton(OtherCardHolder holder, ButtonBean button, TextView bottomLayer) {
        if (button != null) {
            bottomLayer.setVisibility(View.VISIBLE);
            TextBean textBean = null;
            List<TextBean> texts = button.text;
            // Here the first TEXT entry wins because of the break, whereas bindButton keeps the
            // last one.
            if (texts != null) {
                for (TextBean text : texts) {
                    if ("TEXT".equals(text.contentType)) {
                        textBean = text;
                        break;
                    }
                }
            }

            if (textBean != null) {
                bottomLayer.setText(textBean.content);
            } else {
                bottomLayer.setText("");
            }

            if (ShowType.SHOW.toString().equals(button.showType)) {
                bottomLayer.setBackgroundResource(R.drawable.widge_common_btn_light_layer);
                bottomLayer.setEnabled(true);
                ScaleClickUtils.setScaleTouch(new OnClickScaleListener() {
                    @Override
                    public void click(View v) {
                        // The tracked title is read from the TextView at click time, so it is the
                        // title currently on screen.
                        CytaLiaTracker.trackSpecialCardButtonClick(holder.titleView.getText().toString());
                        RouterHelper.navigation(button.route, context);
                    }
                }, bottomLayer);
            } else if (ShowType.GRAY_CLICK.toString().equals(button.showType)) {
                bottomLayer.setBackgroundResource(R.drawable.widge_common_btn_gray_layer);
                bottomLayer.setEnabled(true);
                ScaleClickUtils.setScaleTouch(new OnClickScaleListener() {
                    @Override
                    public void click(View v) {
                        CytaLiaTracker.trackSpecialCardButtonClick(holder.titleView.getText().toString());
                        RouterHelper.navigation(button.route, context);
                    }
                }, bottomLayer);
            } else {
                bottomLayer.setBackgroundResource(R.drawable.widge_common_btn_gray_layer);
                bottomLayer.setEnabled(false);
                ScaleClickUtils.setScaleTouch(null, bottomLayer);
            }
            //矫正图片的位置
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.imageView.getLayoutParams();
            lp.topMargin = DensityUtils.dp2px(context,24);
        } else {
            bottomLayer.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.imageView.getLayoutParams();
            lp.topMargin = DensityUtils.dp2px(context,52);
        }

    }

    /**
     * Non-static because setupTaskList uses the outer adapter's context.
     */
    public class CourseCardHolder extends CardBaseHolder {
        //课程信息
        public final View classInfoParent;
        public final ImageView photoView;
        public final TextView userNameView;
        public final TextView lessonNameView;
        public final TextView secondNameView;
        public final TextView shortNameView;

        //课程时间
        public final TextView dateView;

        //按钮相关
        public final View arrowView;
        public final View btnParent;
        public final SimpleDraweeView alarmButton;
        public final TextView btnTextView;
        /**
         * Created lazily by setShakeAnimation and reused on later binds of this holder.
         */
        public ObjectAnimator shakeAnimator;

        //任务列表
        public final HomeRecyclerView taskList;
        public TaskListAdapter taskAdapter;
        /**
         * The same instance backs taskAdapter, so bindTasks must modify it in place.
         */
        public ArrayList<TasksBean> tasks;
        public final View noTaskParent;
        public final SimpleDraweeView noTaskImageView;
        public final TextView noTaskTextView;

        public CourseCardHolder(View itemView) {
            super(itemView);
            classInfoParent = itemView.findViewById(R.id.home_class_info_parent);
            photoView = itemView.findViewById(R.id.home_class_card_photo);
            userNameView = itemView.findViewById(R.id.home_class_card_user_name);
            lessonNameView = itemView.findViewById(R.id.home_class_card_lesson_name);
            secondNameView = itemView.findViewById(R.id.home_class_card_second_name);
            shortNameView = itemView.findViewById(R.id.home_class_card_short_name);

            arrowView = itemView.findViewById(R.id.home_class_arrow);
            btnParent = itemView.findViewById(R.id.home_class_btn_parent);
            alarmButton = itemView.findViewById(R.id.home_class_btn_alarm);
            btnTextView = itemView.findViewById(R.id.home_class_btn_text);

            dateView = itemView.findViewById(R.id.home_class_date);

            taskList = itemView.findViewById(R.id.home_class_task_list);
            noTaskParent = itemView.findViewById(R.id.home_class_no_task_parent);
            noTaskTextView = itemView.findViewById(R.id.home_class_no_task_tv);
            noTaskImageView = itemView.findViewById(R.id.home_class_no_task_img);
            setupTaskList(taskList);
        }


        /**
         * Runs once from the constructor, giving each holder its own TaskListAdapter and a
         * horizontal LinearLayoutManager.
         */
        public final void setupTaskList(RecyclerView taskList) {
            tasks = new ArrayList<>();
            taskAdapter = new TaskListAdapter(context, tasks);
            taskList.setAdapter(taskAdapter);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            taskList.setLayoutManager(mLayoutManager);
        }
    }

    public static class OtherCardHolder extends CardBaseHolder {
        public final TextView titleView;
        public final TextView descView;
        public final SimpleDraweeView imageView;
        public final TextView buttonView;

        public OtherCardHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.home_other_card_title);
            descView = itemView.findViewById(R.id.home_other_card_desc);
            imageView = itemView.findViewById(R.id.home_other_card_img);
            buttonView = itemView.findViewById(R.id.home_other_card_btn);
        }
    }

    /**
     * Views shared by both layouts; each layout needs these ids, or the fields are null and
     * onBindViewHolder fails when it uses them.
     */
    public static class CardBaseHolder extends BaseViewHolder {
        public final View bottomLine;
        public final ImageView bottomLineLeft, bottomLineRight;
        public final ImageView bottomTag;

        public CardBaseHolder(@NonNull View itemView) {
            super(itemView);
            bottomLine = itemView.findViewById(R.id.home_course_card_bottom_line);
            bottomLineLeft = itemView.findViewById(R.id.home_course_card_bottom_line_left);
            bottomLineRight = itemView.findViewById(R.id.home_course_card_bottom_line_right);
            bottomTag = itemView.findViewById(R.id.home_course_card_bottom_tag);
        }
    }

    /**
     * getItemViewType matches cardType against the constant's name, not its int; the type values 0
     * and 1 only happen to equal TYPE_COMMON and TYPE_OTHER.
     */
    public enum CardType {
        COURSE(0), OTHER(1);
        public final int type;

        CardType(int type) {
            this.type = type;
        }
    }
}
