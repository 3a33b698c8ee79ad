/*
 * Shows a task progress card. business takes a TaskLineBean from the json extra, or fetches one
 * over the network when only isFromNative is set. bindTaskData then fills the teacher avatars, the
 * texts and a row of progress points. All animated views start invisible. One second after
 * binding, showCardAnimations fades the card in and starts the progress bar fill. The bar's last
 * frame starts the top slide-in, whose last frame starts the bottom slide-in, which starts a
 * looping wobble of the task icon. Binding sets taskBean and currentItemBg, and these later steps
 * read them.
 */
package com.lorsanex.bobbyclass.home.func.taskdialog.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kids.KidsManager;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.bean.EventTaskDialogClose;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.CommonAnimatorUtils;
import cn.com.cyvonex.widget.utils.DataParseUtils;
import cn.com.cyvonex.widget.utils.RoundGlideUtils;
import cn.com.cyvonex.widget.utils.UriUtils;
import cn.com.cyvonex.widget.utils.ViewUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.home.func.taskdialog.bean.TaskLineBean;
import com.lorsanex.bobbyclass.home.view.LineProgressView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.utils.FrescoUtil;
import com.cyvonex.study.utils.OnClickAudioListener;
import com.cyvonex.study.utils.ToastHelper;

import app.cytalia.CytaLiaTracker;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

import api.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;

@Route(path = "/common/taskline")
public class TaskDialogActivity extends BaseActivity implements IView {

    /**
     * JSON for a TaskLineBean. When it is non-empty it is parsed, and no network request is made.
     */
    @Autowired
    public String json;
    /**
     * Only whether it is null matters here. Non-null lets the page stay open and request data when
     * json yields no bean.
     */
    @Autowired
    public String isFromNative;
    /**
     * lessonId and productType are passed unchanged as request parameters in requestTaskDrainage.
     */
    @Autowired
    public String lessonId;
    @Autowired
    public String productType;
    /**
     * Posts showCardAnimations one second after the data is bound.
     */
    public Handler handler = new Handler();

    public View topView;
    public View cardView;
    public View closeView;
    public View bottomParent;
    public View allParent;

    /*
     * 动画的父布局
     * */
    public View animatorParent;
    /**
     * Null until parsed or loaded. bindTaskData and createProgressItem both read it.
     */
    public TaskLineBean taskBean;
    /**
     * 进度条
     */
    public LineProgressView progressBar;
    public LinearLayout progressPoints;
    public SimpleDraweeView taskIcon;
    public TextView teacherTips;
    public TextView cardName;
    public TextView cardLesson;
    public TextView teacherName;
    public Button taskButton;


    /*
     * 教师头像的显示： 1. 实例化单个头像的控件，并且需要加关于这个控件的功能，隐藏其他两个 2. 实例化两个头像的控件，并且需要加关于这个控件的功能，隐藏其他一个
     * */
    public SimpleDraweeView teacherSingleImg;
    public SimpleDraweeView enImage;
    public SimpleDraweeView chImage;


    /**
     * 任务进度条中当前任务的高亮背景
     */
    public View currentItemBg;

    @Override
    public void business() {
        /*
         * 如果传递了bean 直接使用，否则请求网络
         * */
        if (!TextUtils.isEmpty(json)) {
            // If parsing returns null, taskBean stays null and the check below decides what
            // happens.
            taskBean = (TaskLineBean) DataParseUtils.getBean(TaskLineBean.class, json);
        }

        // With no bean and no isFromNative there is nothing to show or fetch, so the page closes
        // before any view is looked up.
        if (taskBean == null && isFromNative == null) {
            finish();
            return;
        }

        animatorParent = findViewById(R.id.task_animator_parent);
        progressPoints = ((LinearLayout) findViewById(R.id.task_line_progress_point));
        progressBar = (findViewById(R.id.task_line_progress_bg));
        /*
         * 单个老师显示的控件
         * */
        teacherSingleImg = findViewById(R.id.class_task_teacher_single_img);

        /*
         * 双语的时候显示的控件
         * */
        enImage = findViewById(R.id.double_en_image);
        chImage = findViewById(R.id.double_ch_image);


        teacherName = findViewById(R.id.class_task_teacher_name);
        teacherTips = findViewById(R.id.task_line_teacher_tips);
        cardName = findViewById(R.id.task_line_card_name);
        cardLesson = findViewById(R.id.task_line_card_lesson);
        taskButton = findViewById(R.id.task_line_btn);
        taskIcon = findViewById(R.id.task_line_task_icon);
        closeView = findViewById(R.id.task_line_close);
        cardView = findViewById(R.id.task_line_card);
        topView = findViewById(R.id.task_line_top);
        bottomParent = findViewById(R.id.task_line_bottom_parent);
        allParent = findViewById(R.id.task_line_all_parent);

        // Every animated part is hidden here. Only showCardAnimations and the animations it chains
        // make them visible again.
        animatorParent.setVisibility(View.INVISIBLE);

        /*
         * 暂时不让它显示，加载数据以后开始动画
         * */
        ViewUtils.visibility(View.INVISIBLE, animatorParent, bottomParent, cardView, topView, closeView);

        // Hides the whole layout and then closes the page. Unlike the task button, it posts no
        // event.
        closeView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                allParent.setVisibility(View.INVISIBLE);
                finish();
            }
        });


        // A bean from the intent is bound right away. Otherwise binding waits for the network
        // response.
        if (taskBean != null) {
            bindTaskData();
        } else {
            //请求网络数据
            requestTaskDrainage();
        }

    }

    @Override
    public void clickEvent(@NotNull View v) {

    }

    /**
     * Fills json, isFromNative, lessonId and productType from the intent, and business depends on
     * these values.
     */
    @Override
    public void handleView() {
        RouterHelper2.getInstance().inject(this);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.act_task_animator;
    }

    /**
     * Builds one progress point and requires taskBean to be set. With taskCompletedCount 2,
     * indexes 0 and 1 get the finished icon, index 2 gets the current icon, and index 3 onward
     * gets the not-started icon.
     */
    @NonNull
    public final View createProgressItem(int index) {
        View view = View.inflate(this, R.layout.task_line_progress_item, null);
        View itemBg = view.findViewById(R.id.task_line_item_bg);
        ImageView itemIcon = view.findViewById(R.id.task_line_item_point);
        itemBg.setVisibility(View.INVISIBLE);

        //这里的index从0开始
        if (index < taskBean.taskCompletedCount) {
            //说明是已经完成了
            itemIcon.setImageResource(R.drawable.ic_task_line_finish);
        } else if (index == taskBean.taskCompletedCount) {
            //说明是当前进行中的任务
            itemIcon.setImageResource(R.drawable.ic_task_line_current_task);
            // Only the current point keeps its highlight background. When every task is complete
            // no index matches, so currentItemBg stays null and no highlight animation plays.
            currentItemBg = itemBg;
        } else {
            //说明是没有开始的
            itemIcon.setImageResource(R.drawable.ic_task_line_no_finish);
        }
        return view;
    }

    /**
     * Closes the page when there is no bean, no tasks, or showTaskDrainage is false. Otherwise it
     * tracks the display, fills every view and schedules the entrance animation.
     */
    public final void bindTaskData() {
        if (taskBean == null || taskBean.taskTotalCount == 0) {
            //退出页面
            finish();
            return;
        }
        if (!taskBean.showTaskDrainage) {
            //退出页面
            finish();
            return;
        }

        //打点：展示
        CytaLiaTracker.trackPublicWindowTaskOpen(taskBean);
        final List<TaskLineBean.TeacherListBean> teacherList = taskBean.teacherList;
        // A null list shows the default avatar in the single view and leaves the teacher name
        // unchanged.
        if (teacherList == null) {
            //隐藏双语，显示单个
            ViewUtils.visibility(View.INVISIBLE, enImage, chImage);
            ViewUtils.visibility(View.VISIBLE, teacherSingleImg);
            RoundGlideUtils.loadCircleDrawable(R.drawable.ic_home_default_circle, teacherSingleImg);
        } else if (teacherList.size() == 1) {
            //隐藏双语,显示单个
            ViewUtils.visibility(View.INVISIBLE, enImage, chImage);
            ViewUtils.visibility(View.VISIBLE, teacherSingleImg);
            final TaskLineBean.TeacherListBean teacherListBean = teacherList.get(0);
            RoundGlideUtils.loadBorderImage(teacherListBean.avatar, teacherSingleImg, 100, "#E4D7FF", 4, R.drawable.ic_home_default_circle, R.drawable.ic_home_default_circle);
            teacherName.setText(teacherListBean.showName);
        } else {
            //隐藏单个，显示双语
            ViewUtils.visibility(View.VISIBLE, enImage, chImage);
            ViewUtils.visibility(View.INVISIBLE, teacherSingleImg);
            // Two or more teachers reach this branch, and so does an empty list. An EN entry fills
            // the English avatar and the name, and any other type fills the Chinese avatar. A
            // later entry of the same kind overwrites an earlier one.
            for (TaskLineBean.TeacherListBean teacherListBean : teacherList) {
                if ("EN".equals(teacherListBean.type)) {
                    RoundGlideUtils.loadBorderImage(teacherListBean.avatar, enImage, 100, "#E4D7FF", 4, R.drawable.ic_home_default_circle, R.drawable.ic_home_default_circle);
                    teacherName.setText(teacherListBean.showName);
                } else {
                    RoundGlideUtils.loadBorderImage(teacherListBean.avatar, chImage, 100, "#99E4D7FF", 3, R.drawable.ic_home_default_circle, R.drawable.ic_home_default_circle);
                }
            }
        }
        teacherTips.setText(taskBean.bubble);
        cardName.setText(taskBean.drainageTopic);
        cardLesson.setText(taskBean.lessonName);


        //头部进度计算： 进度条的高亮宽度：当前完成的任务所在的位置


        /**
         * 进度条item的点宽度：  taskTotal * side
         * 点与点之间的距离：  (totalWidth - side * total) / (total - 1)
         * 当前完成任务的宽度： (side + margin) * completeTask
         */
        int progressWidth;
        int pointWidth;
        int taskTotalCount = taskBean.taskTotalCount;
        progressWidth = getResources().getDimensionPixelOffset(R.dimen.task_line_progress_width);
        pointWidth = getResources().getDimensionPixelOffset(R.dimen.task_line_progress_point_width);
        progressPoints.removeAllViews();
        // Points are spaced by (progressWidth - pointWidth * total) / (total - 1), using integer
        // division. For example, width 300, point width 20 and 4 tasks give (300 - 80) / 3 = 73,
        // so point i starts at i * 93. A single task, or a count of zero or less, shows no bar and
        // adds no points.
        if (taskTotalCount == 1) {
            progressBar.setVisibility(View.INVISIBLE);
        } else if (taskTotalCount > 1) {
            //计算点Item之间的间距
            int sideMarign = (progressWidth - pointWidth * taskTotalCount) / (taskTotalCount - 1);
            progressBar.setVisibility(View.VISIBLE);
            for (int i = 0; i < taskTotalCount; i++) {
                View view = createProgressItem(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first point sits at the left edge, and each later point is pushed right by
                // the gap.
                if (i > 0) {
                    layoutParams.leftMargin = sideMarign;
                }
                view.setLayoutParams(layoutParams);
                progressPoints.addView(view);
            }

            //设置进度条背景高亮
            if (taskBean.taskCompletedCount == taskBean.taskTotalCount) {
                //说明完成了
                final int progressW = (sideMarign + pointWidth) * (taskBean.taskCompletedCount - 1);
                // With every task done, the highlight stops at the last point's left edge: 4 of 4
                // gives 93 * 3 = 279.
                progressBar.setProgressWidth(progressW);
                //当前任务在去除掉第一个任务点的左侧，加上最后一个任务点的右侧，剩下的中间部分（不包含两个任务点）
            } else {

                // Otherwise the highlight reaches the left edge of the current point: 2 of 4
                // completed gives 93 * 2 = 186.
                final int progressW = (sideMarign + pointWidth) * (taskBean.taskCompletedCount);
                progressBar.setProgressWidth(progressW);
            }

        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }

        FrescoUtil.loadView(UriUtils.parse(taskBean.cardImg), taskIcon);
        taskButton.setText(String.format("%s >", taskBean.taskName));


        taskButton.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                EventBus.getDefault().post(new EventTaskDialogClose());
                RouterHelper.navigation(taskBean.redirectAndroidUrl, TaskDialogActivity.this);
                //打点：
                CytaLiaTracker.trackPublicWindowTaskClick(taskBean);
                finish();
            }
        });


        // Waits one second before the entrance animation, and the views stay invisible until then.
        handler.postDelayed(this::showCardAnimations, 1000);
    }


    /**
     * 请求今日任务的入口
     */
    public final void requestTaskDrainage() {
        // Without a current kid, only a toast is shown and no request is made.
        Kids kids = KidsManager.INSTANCE.getCurrentKid();
        if (kids == null) {
            ToastHelper.showLong("未获取到孩子信息，请选择一个孩子哦~");
            return;
        }
        showProgressDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("studentId", kids.getKid().getId().toString());
        params.put("productType", productType);
        params.put("lessonId", lessonId);
        params.put("device", "ANDROID");
        // Runs the request on the IO scheduler and delivers results on the main thread. The
        // subscription is dropped once the activity stops, so no callback reaches a stopped page.
        ApiService.getInstance().getTaskDrainage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new ApiObserver<BaseModle<TaskLineBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(BaseModle<TaskLineBean> baseModle) {
                        TaskLineBean data = baseModle.getData();
                        // A null payload calls finish. The assignment and bindTaskData still run,
                        // and bindTaskData's own null check returns early.
                        if (data == null) {
                            finish();
                        }
                        dismissProgressDialog();
                        taskBean = data;
                        bindTaskData();
                    }

                    @Override
                    public void onFailure(@NonNull Throwable e, boolean isNetWork) {
                        // Any failure, network-related or not, hides the progress dialog and
                        // closes the page.
                        dismissProgressDialog();
                        //异常情况直接关闭当前的页面
                        finish();
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }


    /**
     * 显示布局
     */
    public final void showCardAnimations() {
        //所有的布局全部补位不可见，隐藏掉之前的布局
        topView.setVisibility(View.INVISIBLE);
        // Top and bottom stay hidden here. animateTopIn and animateBottomIn reveal them later.
        bottomParent.setVisibility(View.INVISIBLE);
        closeView.setVisibility(View.VISIBLE);

        //动画的父布局需要显示出来
        animatorParent.setVisibility(View.VISIBLE);

        //恢复卡片的透明度
        cardView.setVisibility(View.VISIBLE);
        CommonAnimatorUtils.startAlphaAnimator(animatorParent, 100, 0, 0, 1);
        CommonAnimatorUtils.startAlphaAnimator(cardView, 100, 0, 0, 1);

        //开始进度条动画
        final ValueAnimator gradientAnimator = progressBar.getGradientAnimator();
        // The bar fill waits 100 ms and then runs for 500 ms.
        gradientAnimator.setInterpolator(new AccelerateInterpolator());
        gradientAnimator.setDuration(500);
        gradientAnimator.setStartDelay(100);
        gradientAnimator.start();
        // The listener is added after start but before the first frame, which is still 100 ms
        // away, so it still sees the final frame.
        gradientAnimator.addUpdateListener(this::onProgressEnd);


        //播放任务当前的高亮动画
        if (currentItemBg != null) {
            currentItemBg.setVisibility(View.VISIBLE);
            currentItemBg.setScaleX(0.6f);
            currentItemBg.setScaleY(0.6f);
            final ObjectAnimator alphaAnimator = CommonAnimatorUtils.getScale(currentItemBg, 1000, 200, 0.6f, 1f, 0.8f, 0.6f);
            alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaAnimator.start();
        }
    }

    /**
     * Checks every frame but acts only on the one at fraction 1, so the top animation starts once,
     * when the bar is full.
     */
    private void onProgressEnd(ValueAnimator animation) {
        float animatedFraction = animation.getAnimatedFraction();
        if (animatedFraction == 1) {
            //进度条动画执行完成后执行顶部的动画
            animateTopIn();
        }
    }

    /**
     * 顶部布局沿y轴平移进入
     */
    public final void animateTopIn() {
        int topHeight = topView.getHeight();
        topView.setVisibility(View.VISIBLE);
        // With no measured height, the top is just made visible. The slide does not run, and
        // neither does the bottom animation chained to its end.
        if (topHeight > 0) {
            // Slides from one own-height below its place back to 0 over 300 ms.
            ObjectAnimator translationY = CommonAnimatorUtils.getTranslateY(topView, 300, 0, topHeight, 0);
            translationY.setInterpolator(new LinearInterpolator());
            translationY.addUpdateListener(this::onTopAnimEnd);
            translationY.start();
        }
    }

    /**
     * Uses the same last-frame check as onProgressEnd, here to chain the bottom animation.
     */
    private void onTopAnimEnd(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        if (animatedFraction == 1) {
            //顶部动画执行完成后，执行底部的动画
            animateBottomIn();
        }
    }

    /**
     * 底部布局从自身高度的1/3处移动回原位
     */
    public final void animateBottomIn() {
        bottomParent.setVisibility(View.VISIBLE);
        int bottomHeight = bottomParent.getHeight();
        if (bottomHeight > 0) {
            // Starts a third of its height above its place and moves back to 0. A height of 180
            // starts at -60.
            ObjectAnimator translateY = CommonAnimatorUtils.startTranslateY(bottomParent, 300, 0, -bottomHeight / 3f, 0);
            translateY.addUpdateListener(this::onRotateUpdate);
        }
    }

    /**
     * Called on every frame of the bottom slide. startRotateAnimation ignores every call after the
     * first.
     */
    private void onRotateUpdate(ValueAnimator valueAnimator) {
        startRotateAnimation();
    }

    /**
     * Non-null once the wobble has started. It guards against a second start and is the handle
     * onDestroy cancels.
     */
    public ObjectAnimator rotateAnimator;

    public final void startRotateAnimation() {
        //先去判断动画存在不存在，如果存在，不需要重复开启动画
        if (rotateAnimator != null) {
            return;
        }
        float normalAngle = -15;
        float tiltAngle = -25;
        // 18 evenly spaced keyframes over 3000 ms give 17 steps of about 176 ms. The icon swings
        // between -15 and -25 degrees for about 706 ms, then holds at -15 for about 2294 ms before
        // the loop restarts.
        rotateAnimator = ObjectAnimator.ofFloat(null, "rotation", normalAngle, tiltAngle, normalAngle, tiltAngle, normalAngle,
                normalAngle, normalAngle, normalAngle, normalAngle, normalAngle, normalAngle, normalAngle, normalAngle,
                normalAngle, normalAngle, normalAngle, normalAngle, normalAngle);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setStartDelay(0);
        // The target is set here because ofFloat was given null.
        rotateAnimator.setTarget(taskIcon);
        rotateAnimator.start();

    }

    /**
     * Cancels the endlessly repeating wobble when the page is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void error() {
    }

    @Override
    @NotNull
    public IView getIView() {
        return this;
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void noNetwork() {
    }

    @Override
    @NotNull
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> list) {
        return list;
    }

    @Override
    public void showProgress() {
    }

}
