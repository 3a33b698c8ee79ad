/*
 * Binds a lesson's action button, reason text and en view to the lesson's userStatus, and handles
 * the clicks that result. bindStatusButton picks one of five states by comparing userStatus with
 * the Status names, and each state sets visibility, text, style and click listeners. A study click
 * stores a small copy of the lesson in the static pendingLesson. When a fresh list arrives,
 * showCheckInIfNeeded finds that lesson and starts check-in if it is now completed but not checked
 * in, then clears the field. Every click handler passes its view to the click tracking helper.
 */
package com.cyvonex.vipdodo.course.utils;

import activity.ActivityUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.course.bean.TopicBean;

import java.util.ArrayList;

import app.common.RouterProxy;

import com.cyvonex.study.utils.ToastHelper;

import coursestatus.LessonStatusReporter;

import common.CollectionUtils;

import checkin.CheckInPresenter;

public class BtnStatusUtils {
    /**
     * Shared by all callers and set only by onStudyClick. It is cleared by showCheckInIfNeeded
     * only after both early returns are passed, so an empty list keeps it for the next call.
     */
    public static TopicBean.LessonData pendingLesson;

    /**
     * Matches the pending lesson by id only and uses the fresh list's status. For example, if
     * pending id is 7 and the list holds id 7 with COMPLETED and checkInFlag false, then
     * loadCheckIn(7) runs. Any other status, or no match, does nothing.
     */
    public static void showCheckInIfNeeded(Activity activity, ArrayList<TopicBean.LessonData> lists) {
        if (pendingLesson == null) {
            return;
        }
        if (CollectionUtils.isEmpty(lists)) {
            return;
        }
        TopicBean.LessonData pending = pendingLesson;
        for (TopicBean.LessonData data : lists) {
            if (data.id == pending.id) {
                if (Status.COMPLETED.name().equals(data.userStatus) && !data.checkInFlag) {
                    CheckInPresenter checkInPresenter = new CheckInPresenter(activity);
                    checkInPresenter.loadCheckIn(data.id);
                }
                break;
            }
        }

        // Cleared whether or not a match was found, so check-in is tried at most once per study
        // click that meets a non-empty list.
        BtnStatusUtils.pendingLesson = null;
    }


    /**
     * Matching uses name().equals, so userStatus must equal these names exactly. A null or unknown
     * status matches no constant, and bindStatusButton then leaves all views unchanged.
     */
    public enum Status {
        NO_EXCHANGE,
        NO_OPEN,
        NO_UNLOCK,
        NO_COMPLETED,
        COMPLETED
    }

    /**
     * Each branch sets the visibility of the views it shows or hides and replaces or nulls the
     * listeners. This way a view's earlier binding does not carry over into a new state.
     */
    public static void bindStatusButton(Context context, TextView button, TextView reason, View en, TopicBean.LessonData data) {
        String userStatus = data.userStatus;
        // In this state userStatusDesc is used as the route target of the exchange click, not as
        // display text.
        if (Status.NO_EXCHANGE.name().equals(userStatus)) {
            button.setVisibility(View.VISIBLE);
            reason.setVisibility(View.INVISIBLE);
            button.setText("去兑换课程");
            setButtonStyle(button, false);
            button.setOnClickListener(v -> onExchangeClick(data, context, v));
            en.setOnClickListener(null);
        } else if (Status.NO_OPEN.name().equals(userStatus)) {
            button.setVisibility(View.INVISIBLE);
            reason.setVisibility(View.VISIBLE);
            reason.setText(data.userStatusDesc);
            setLockIcon(context, reason, false);
            en.setOnClickListener(v -> onNotOpenClick(context, v));
            button.setOnClickListener(null);
        } else if (Status.NO_UNLOCK.name().equals(userStatus)) {
            button.setVisibility(View.INVISIBLE);
            reason.setVisibility(View.VISIBLE);
            reason.setText(data.userStatusDesc);
            setLockStatusText(context, reason, data.userStatusDesc);
            en.setOnClickListener(v -> onLockedClick(context, v));
            button.setOnClickListener(null);
        } else if (Status.NO_COMPLETED.name().equals(userStatus)) {
            button.setVisibility(View.VISIBLE);
            setButtonStyle(button, false);
            reason.setVisibility(View.INVISIBLE);
            button.setText("去学习");
            View.OnClickListener studyClick = v -> onStudyClick(context, data, v);
            button.setOnClickListener(studyClick);
            en.setOnClickListener(studyClick);
        } else if (Status.COMPLETED.name().equals(userStatus)) {
            View.OnClickListener checkClick = v -> onCompletedClick(data, v);
            if (data.checkInFlag) {
                button.setVisibility(View.INVISIBLE);
                reason.setVisibility(View.VISIBLE);
                reason.setText("已打卡·再学一次");
                setCheckedInStyle(context, reason);
                button.setOnClickListener(checkClick);
                en.setOnClickListener(checkClick);
            } else {
                button.setVisibility(View.VISIBLE);
                reason.setVisibility(View.INVISIBLE);
                setButtonStyle(button, true);
                button.setText("去打卡");
                button.setOnClickListener(v -> onCheckInClick(context, data, v));
                en.setOnClickListener(checkClick);
            }
        }
    }

    /**
     * true gives the stroke background used by the check-in button. false gives the filled
     * background used by the exchange and study buttons.
     */
    public static void setButtonStyle(TextView tv, boolean checkStyle) {
        if (checkStyle) {
            tv.setBackgroundResource(R.drawable.m_common_btn_blue_stroke);
            tv.setTextColor(Color.parseColor("#FF11C4D1"));
        } else {
            tv.setBackgroundResource(R.drawable.m_common_btn_blue);
            tv.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    public static void setCheckedInStyle(Context context, TextView tv) {
        tv.setTextColor(Color.parseColor("#FF0CC084"));
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.m_course_status_finish);
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Expects desc to split on '#' into exactly two parts. For example, "abc#2" shows "abc" with
     * setLockIcon(true), and "abc#1" shows "abc" with setLockIcon(false). An empty desc, or any
     * other number of parts, returns and leaves the text and style unchanged.
     */
    public static void setLockStatusText(Context context, TextView tv, String userStatusDesc) {
        if (TextUtils.isEmpty(userStatusDesc)) {
            return;
        }

        String[] split = userStatusDesc.split("#");
        if (split.length != 2) {
            return;
        }

        tv.setText(split[0]);
        setLockIcon(context, tv, "2".equals(split[1]));
    }

    /**
     * true picks the gray lock drawable and text colour, and false picks the regular lock. The
     * drawable is placed at the start side of the text.
     */
    public static void setLockIcon(Context context, TextView tv, boolean isUnLock) {
        int res;
        if (isUnLock) {
            tv.setTextColor(Color.parseColor("#FFBEBFC2"));
            res = R.drawable.m_course_status_lock_gray;
        } else {
            tv.setTextColor(Color.parseColor("#FF11C4D1"));
            res = R.drawable.m_course_status_lock;
        }
        Drawable locColor = ContextCompat.getDrawable(context, res);
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(locColor, null, null, null);
    }

    @SensorsDataInstrumented
    public static void onExchangeClick(TopicBean.LessonData data, Context context, View v) {
        // userStatusDesc is the route target here, and afterRoute then runs with the same context.
        RouterProxy.navigate(data.userStatusDesc);
        ActivityUtils.afterRoute(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public static void onNotOpenClick(Context context, View v) {
        ToastHelper.show(context, "当前还未开营，请耐心等待～");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public static void onLockedClick(Context context, View v) {
        ToastHelper.show(context, "课程还未解锁哦");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 点击“去学习”按钮
     * 上报学习状态并跳转
     */
    @SensorsDataInstrumented
    public static void onStudyClick(Context context, TopicBean.LessonData data, View v) {
        LessonStatusReporter.reportLessonStatus(context, data.id, 1);
        RouterProxy.navigate(data.userStatusDesc);
        // 记录当前课程，回到列表时用于判断是否需要弹出打卡
        TopicBean.LessonData tmp = new TopicBean.LessonData();
        tmp.from = data.from;
        tmp.id = data.id;
        tmp.userStatus = data.userStatus;
        pendingLesson = tmp;

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public static void onCompletedClick(TopicBean.LessonData data, View v) {
        RouterProxy.navigate(data.userStatusDesc);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 点击“去打卡”按钮
     */
    @SensorsDataInstrumented
    public static void onCheckInClick(Context context, TopicBean.LessonData data, View v) {
        // Check-in needs an Activity. With any other context the tap is only tracked.
        if (context instanceof Activity) {
            CheckInPresenter checkInPresenter = new CheckInPresenter((Activity) context);
            checkInPresenter.loadCheckIn(data.id);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
