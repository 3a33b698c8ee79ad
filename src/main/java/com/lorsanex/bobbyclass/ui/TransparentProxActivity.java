/*
 * An invisible entry Activity that routes an incoming intent and always finishes itself. If the
 * home screen has not been entered yet, it forwards the "extraMap" extra to CornerSplashActivity.
 * If home has been entered and the home or change-kid screen is in a running task, it hands
 * "extraMap" to StartActivityUtils.pushJump, unless the "background" extra is true.
 */
package com.lorsanex.bobbyclass.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.cyvonex.baseappfk.utils.StartActivityUtils;

import com.cyvonex.app.splash.CornerSplashActivity;
import com.lorsanex.LorsanexClass.R;
import com.lorsanex.bobbyclass.home.func.newHome.NewHomePageActivity;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.user_manager.ui.ChangeKidActivity;

import welcome.WelcomePresenter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TransparentProxActivity extends BaseActivity {

    // 任一运行中的任务以 ChangeKidActivity 或 NewHomePageActivity 为顶部或底部 Activity 时返回 true
    public static boolean isHomeOrChangeKidRunning(Context mContext) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks at most 100 tasks. On Android 5.0 and later, getRunningTasks returns only the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : taskInfos) {
            // Matches by class name against both the top and the base Activity of each task.
            if (info.topActivity.getClassName().equals(ChangeKidActivity.class.getName())
                    || info.baseActivity.getClassName().equals(ChangeKidActivity.class.getName())
                    || info.topActivity.getClassName().equals(NewHomePageActivity.class.getName())
                    || info.baseActivity.getClassName().equals(NewHomePageActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        // A static flag on WelcomePresenter; while it is false, the splash screen handles startup
        // and receives the same extraMap.
        if (!WelcomePresenter.homeEntered) {
            Intent intent = new Intent(this, CornerSplashActivity.class); // the start, which WelcomePresenter runs
            String extraMap = getIntent().getStringExtra("extraMap");
            intent.putExtra("extraMap", extraMap);
            intent.setFlags(StartActivityUtils.getFlag());
            startActivity(intent);
            finish();
        } else {
            // 首页或切换孩子页已在运行时，直接按推送参数跳转
            if (isHomeOrChangeKidRunning(this)) {
                // A missing "background" extra counts as false, so the jump runs; only an explicit
                // true suppresses it.
                boolean clickOrNotClick = getIntent().getBooleanExtra("background", false);
                String extraMap = getIntent().getStringExtra("extraMap");
                if (!clickOrNotClick) {
                    StartActivityUtils.pushJump(this, extraMap, -1);
                }
            }
            // Finishes in both branches, whether or not a jump was started.
            finish();
        }
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_transparent;
    }

    @Override
    public int setAppTheme() {
        return R.style.TwoLanuageStyle;
    }

    @Override
    public void business() {

    }

    @Override
    public void handleView() {

    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> list) {
        return list;
    }

    @NotNull
    @Override
    public IView getIView() {
        return null;
    }
}
