/*
 * Learning-center home screen that hosts a HomeClassFragment and a student header. On each onStart
 * it checks the current kid and student id and registers both ids with analytics and crash
 * reporting. While needsRefresh is true it then runs loadHome, which does one-time view and
 * fragment setup, a fragment refresh, a student-info request, a restart of the periodic refresh
 * timer and an upgrade check. A push-notification jump in checkPushIntent can clear needsRefresh
 * until a result with REQUEST_CODE comes back, which sets it and loads the home. The timer is
 * disposed in onStop and onDestroy and restarted by loadHome and by RefreshEventBean events; the
 * throttled refresh button reloads both the fragment and the header.
 */
package com.lorsanex.bobbyclass.home.func.newHome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kids.KidsManager;

import cn.com.cyvonex.baseappfk.AppConfig;
import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.baseappfk.utils.EMASHelper;
import cn.com.cyvonex.baseappfk.utils.StartActivityUtils;
import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.bean.RefreshEventBean;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.CommonAnimatorUtils;
import cn.com.cyvonex.widget.utils.RoundGlideUtils;
import cn.com.cyvonex.widget.view.OnClickScaleListener;
import cn.com.cyvonex.widget.view.ScaleClickUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.home.func.home.bean.HomeCommonBusData;
import com.lorsanex.bobbyclass.home.func.newHome.bean.StudentBean;
import com.lorsanex.bobbyclass.home.func.newHome.fragment.HomeClassFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.bugly.crashreport.CrashReport;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.utils.OnClickAudioListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.study.utils.ToastHelper;

import home.ShowMetricsLogger;

import io.reactivex.schedulers.Schedulers;

import app.easydialog.UpgradeDialogHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import student.StudentStore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

import io.reactivex.Observable;

import api.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.cytalia.CytaLiaLogger;
import app.cytalia.CytaLiaTracker;
import app.cytalia.ThrottleTimer;

@Route(path = "/learningcenter/home")
public class NewHomePageActivity extends BaseActivity implements IView {
    public static final String TAG = "HomePageActivity";
    /**
     * Request code handed to pushJump; a result carrying it sets needsRefresh again and loads the
     * home, since it arrives after onStart.
     */
    public static final int REQUEST_CODE = 10001;

    public ImageView avatarView;
    public TextView studentNameView;

    /**
     * Starts true and is not cleared by loadHome, so every onStart reloads the page; only
     * checkPushIntent can make it false.
     */
    public boolean needsRefresh = true;
    public long studentId;   //学生ID
    public boolean initialized;

    public ImageView refreshButton;
    public final RefreshClickListener refreshClickListener = new RefreshClickListener();
    /**
     * Built with 30 * 1000 = 30000; the refresh button is refused until isIntervalElapsed reports
     * true, and markNow restarts the wait.
     */
    public final ThrottleTimer refreshThrottle = new ThrottleTimer(30 * 1000);
    /**
     * Set by setupFragment; refreshFragment and restartRefreshTimer do nothing while it is null.
     */
    public HomeClassFragment classFragment;
    public boolean firstStart = true;
    /**
     * Periodic refresh subscription; replaced by restartRefreshTimer and disposed in onStop and
     * onDestroy.
     */
    public Disposable refreshTimer;

    /**
     * Created on the first loadHome and reused afterwards.
     */
    public UpgradeDialogHelper popupHelper;

    @Override
    public void business() {
        // Handles a push notification carried in the launching intent.
        checkPushIntent();
    }

    @Override
    public void clickEvent(@NonNull View v) {

    }

    @Override
    public void error() {

    }

    @Override
    public void handleView() {
        RouterHelper2.getInstance().register(this);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void noNetwork() {

    }

    @Override
    public void showProgress() {

    }

    @NotNull
    @Override
    public IView getIView() {
        return this;
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NonNull ArrayList<View> views) {
        return views;
    }

    @Override
    public int setLayoutRes() {
        return R.layout.act_home_new;
    }

    /**
     * Requests the current kid's base info on the io scheduler, then, on the main thread, shows
     * the avatar and English name and caches the bean.
     */
    public void loadStudentInfo() {
        Kids kids = KidsManager.INSTANCE.getCurrentKids();
        if (kids == null) {
            ToastHelper.showLong("未获取到孩子信息，请选择一个孩子哦~");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // The id is sent as a string.
        params.put("studentId", kids.getKid().getId().toString());

        // Bound until STOP, so the subscription is disposed when the activity stops and a late
        // response doesn't touch the views.
        ApiService.getInstance().getStudentBaseInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new ApiObserver<BaseModle<StudentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(final BaseModle<StudentBean> model) {
                        StudentBean studentInfo = model.getData();

                        // A response without data leaves the header unchanged; failures are
                        // ignored too.
                        if(studentInfo == null) {
                            return;
                        }

                        // Relies on initViews having run, since avatarView and studentNameView are
                        // assigned there.
                        RoundGlideUtils.loadCircleUrl(studentInfo.avatarUrl, avatarView, R.drawable.ic_home_default_pic);
                        studentNameView.setText(studentInfo.englishName);
                        StudentStore.save(studentInfo);
                    }

                    @Override
                    public void onFailure(@NonNull Throwable e, boolean errorMsgNeedShow) {

                    }

                    @Override
                    public void onComplete() {


                    }
                });

    }

    /**
     * Runs from onStart while needsRefresh holds, and when a push jump's result comes back.
     */
    public final void loadHome() {

        // Views and the fragment are set up only on the first call, so later calls just refresh.
        if (! this.initialized) {
            // 首次启动，初始化
            this.initViews();

            this.setupFragment();

            this.initialized = true;
        }

        // Both branches request a user-triggered refresh; the flag only records that the first
        // start has passed.
        if (this.firstStart) {
            this.firstStart = false;
            refreshFragment(true);
        } else {
            // 拉取主页信息
            refreshFragment(true);
        }

        //加载用户基础信息
        this.loadStudentInfo();
        // Must come after setupFragment, because restartRefreshTimer starts nothing while
        // classFragment is null.
        this.restartRefreshTimer();

        //检查升级弹窗
        if (this.popupHelper == null) {
            this.popupHelper = new UpgradeDialogHelper(this);
        }
        // The same helper instance is asked on every loadHome.
        this.popupHelper.requestUpgradeOnce();
    }

    public final void initViews() {
        // The debug entry button is shown and wired only in debug builds.
        if (AppConfig.DEBUG) {
            Button button = findViewById(R.id.button);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(v -> openDebugPage(v));
        }

        this.studentNameView = findViewById(R.id.home_student_name);
        this.avatarView = findViewById(R.id.home_person_img);

        // The header and all-courses areas use scale-on-touch click handling, and each routes to
        // its own page.
        ScaleClickUtils.setScaleTouch(new OnClickScaleListener() {
            @Override
            public void click(View v) {
                RouterHelper.navigation("/spiderman/babyInfo", NewHomePageActivity.this);
            }
        }, findViewById(R.id.user_wrapper));

        ScaleClickUtils.setScaleTouch(new OnClickScaleListener() {
            @Override
            public void click(View v) {
                RouterHelper.navigation("/courseplanet/entercourseplanet", NewHomePageActivity.this);
            }
        }, findViewById(R.id.home_all_course));

        refreshButton = findViewById(R.id.home_refresh);
        // One shared listener instance handles the refresh button.
        refreshButton.setOnClickListener(this.refreshClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for REQUEST_CODE, which come from a push jump, load the page and mark it for
        // reload; resultCode and data are ignored.
        if (requestCode == REQUEST_CODE) {
            needsRefresh = true;
            loadHome();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers destruction before any loadHome started the timer.
        if (this.refreshTimer != null) {
            this.refreshTimer.dispose();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        ShowMetricsLogger.logActivityEvent(this, "onNewIntent");

        // A new intent delivered to the existing instance is kept and checked for a push jump.
        this.checkPushIntent();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        ShowMetricsLogger.logActivityEvent(this, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        ShowMetricsLogger.logActivityEvent(this, "Home OnStart");

        // Stops early without a valid current kid; checkCurrentKids gets true here but false in
        // checkPushIntent.
        boolean ok = KidsManager.INSTANCE.checkCurrentKids(true);
        if(!ok){
            return;
        }

        Long studentId = KidsManager.INSTANCE.getStudentId();

        // A missing or non-positive id is logged and toasted, and nothing is loaded.
        if (studentId == null || studentId <= 0) {
            CytaLiaLogger.logClassInfo("学生id为null");
            ToastHelper.showLong("数据异常，没有获取到学生信息");
            return;
        }

        // Runs on every start, after the id check, so a valid student id is reported.
        this.registerUserIds();

        if (this.studentId != studentId) {
            this.studentId = studentId;
        }

        EMASHelper.updateConfig();

        // Skipped after a successful push jump, until onActivityResult sets the flag again.
        if (!this.needsRefresh) {
            return;
        }

        // 需要加载数据了
        this.loadHome();
    }

    @Override
    public void onStop() {
        super.onStop();
        ShowMetricsLogger.logActivityEvent(this, "Home onStop");
        //每次离开页面都要取消
        if (this.refreshTimer != null) {
            this.refreshTimer.dispose();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        ShowMetricsLogger.logActivityEvent(this, "onWindowFocusChanged");
    }

    /**
     * 处理通知消息跳转
     */
    public final void checkPushIntent() {
        // Logs and tracks the page view on every call, even when no kid is selected.
        ShowMetricsLogger.logActivityEvent(this, "onEnterHome");
        CytaLiaTracker.trackPadPageView();
        CytaLiaLogger.logCommonInfo("进入新版首页");
        if(!KidsManager.INSTANCE.checkCurrentKids(false)){
            return;
        }

        Bundle bundle = getIntent().getExtras();
        if (StartActivityUtils.isPushBundle(bundle)) {
            String extraMap = bundle.getString("extraMap");

            // needsRefresh becomes the negation of pushJump's result: if it returns true, the next
            // onStart doesn't reload; if false, it does.
            this.needsRefresh = !StartActivityUtils.pushJump(this, extraMap, REQUEST_CODE);
        }
    }

    /**
     * The first argument is always false here, while the periodic timer passes true with
     * userTriggered false.
     */
    public final void refreshFragment(boolean userTriggered) {
        if (this.classFragment != null) {
            this.classFragment.refresh(false, userTriggered);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHome(RefreshEventBean refreshEventBean) {
        // Types 0 and 1 are handled the same way: the timer restarts, putting the next periodic
        // tick a full interval away, and a non-user refresh runs. Other types and null are
        // ignored.
        if (refreshEventBean != null) {
            if (refreshEventBean.type == 0) {
                this.restartRefreshTimer();
                this.refreshFragment(false);
            } else if (refreshEventBean.type == 1) {
                this.restartRefreshTimer();
                this.refreshFragment(false);
            }
        }
    }

    public final void registerUserIds() {
        // The student id is sent as a string to Sensors analytics, and both ids go to Bugly user
        // data.
        SensorHelper.registerParentIdAndStrudentId(KidsManager.INSTANCE.getParentId(), String.valueOf(KidsManager.INSTANCE.getStudentId()));
        CrashReport.putUserData(this.getApplicationContext(), "ParentId", KidsManager.INSTANCE.getParentId());
        CrashReport.putUserData(this.getApplicationContext(), "StudentId", String.valueOf(KidsManager.INSTANCE.getStudentId()));
    }

    public final void setupFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looks up the fragment by tag "first" so an instance the FragmentManager restored is
        // reused instead of duplicated.
        HomeClassFragment fragment = (HomeClassFragment) fragmentManager.findFragmentByTag("first");
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (fragment != null) {
            this.classFragment = fragment;
        } else {
            this.classFragment = new HomeClassFragment();
        }

        // Adds only if not yet attached; the transaction is committed either way, even when empty.
        if (! this.classFragment.isAdded()) {
            transaction.add(R.id.fragmentWrapper, classFragment, "first");
        }

        // commitNow runs the add synchronously, so classFragment is attached before loadHome
        // refreshes it; allowing state loss avoids an exception if state was already saved.
        transaction.commitNowAllowingStateLoss(); //允许丢失
    }

    public final void restartRefreshTimer () {

        // Any running timer is disposed first, so at most one subscription exists.
        if (this.refreshTimer != null && !this.refreshTimer.isDisposed()) {
            this.refreshTimer.dispose();
        }

        // Without a fragment no timer is started, and the old one stays disposed.
        if (this.classFragment == null) {
            return;
        }

        NewHomePageActivity activity = this;
        // 每30秒定时刷新一次
        this.refreshTimer = Observable.interval(30,  30, TimeUnit.SECONDS)
                .subscribe(
                        count -> activity.refreshFragmentPeriodically(count),
                        err -> ignoreError(err)
                );
    }

    /**
     * Swallows the error; the timer stays stopped until restartRefreshTimer runs again.
     */
    public static void ignoreError(Throwable err) throws Exception {
        // 忽略错误
    }

    /**
     * Reached only from the timer, which is started only while classFragment is non-null; the tick
     * count is ignored.
     */
    private void refreshFragmentPeriodically (Long count) throws Exception {
        this.classFragment.refresh(true, false);
    }


    @SensorsDataInstrumented
    public static void openDebugPage(View v) {
        ARouter.getInstance()
            .build("/app/debug")
            .navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCommonBus(HomeCommonBusData busData) {
    }

    /**
     * Refresh-button handler: throttles, animates, then refreshes both the fragment and the
     * student info.
     */
    public class RefreshClickListener extends OnClickAudioListener {

        private RefreshClickListener() {
        }

        @Override
        public void click(View v) {
            // Clicks from any other view are ignored.
            if (v.getId() == R.id.home_refresh) {

                // A refused click only shows a toast and doesn't reset the throttle, so the wait
                // still counts from the last accepted click.
                if (! NewHomePageActivity.this.refreshThrottle.isIntervalElapsed()) {
                    ToastHelper.showShort(NewHomePageActivity.this, "刷新不要太频繁哦~");
                    return;
                }

                CommonAnimatorUtils.startRotate(refreshButton, 400, 0, 0f, 360f);


                // Marked only after the check passes, so the 30000 window starts at the last
                // accepted refresh.
                NewHomePageActivity.this.refreshThrottle.markNow();

                //埋点
                CytaLiaTracker.trackRefreshClick();

                // User-triggered, unlike the event and timer refreshes; the periodic timer is not
                // restarted here.
                NewHomePageActivity.this.refreshFragment(true);

                NewHomePageActivity.this.loadStudentInfo();

            }
        }
    }


}
