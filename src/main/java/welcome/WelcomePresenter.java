/*
 * Drives the launch screen. start installs the splash screen, then proceeds at once if privacy
 * consent was already given, or else shows a consent dialog that cannot be cancelled. Agreeing
 * stores consent and proceeds; disagreeing finishes the activity. proceed goes straight home if
 * home was already entered in this process. Otherwise it runs scheduleHome, which initialises the
 * application, reports launch events, saves screen density and opens home one second later on a
 * Timer thread. startHome opens the home or kid screen, finishes this activity and sets the static
 * homeEntered flag.
 */
package welcome;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.FragmentActivity;

import cn.com.cyvonex.baseappfk.utils.AppSensorUtils;
import cn.com.cyvonex.baseappfk.utils.EnterDataHelper;
import cn.com.cyvonex.baseappfk.utils.StartActivityUtils;
import cn.com.cyvonex.widget.bean.CommonDialogData;
import cn.com.cyvonex.widget.utils.CommonDialogUtils;
import cn.com.cyvonex.widget.utils.VLog;

import com.lorsanex.LorsanexClass.R;
import com.lorsanex.bobbyclass.application.AppBootstrap;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.module_account.activity.LoginUtils;
import com.cyvonex.study.baseelement.util.FeedBackRouterMapData;
import com.cyvonex.study.utils.ApplicationHelper;
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;

import app.devicetype.DeviceTypeUpdater;

import privacy.PrivacyConsent;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomePresenter {

    public static final String TAG = "WelcomeActivity";

    /**
     * Set only by scheduleHome, so it stays null on the warm path, which cancelTimer allows for.
     */
    public Timer splashTimer;
    public SplashScreen splashScreen;
    public boolean kidMode = false;
    /**
     * Static, so it outlives this presenter and activity within the process; startHome sets it and
     * proceed reads it to choose the warm path.
     */
    public static boolean homeEntered = false;

    public FragmentActivity activity;

    public WelcomePresenter() {
    }

    public void start(FragmentActivity activity) {
        this.activity = activity;
        splashScreen = SplashScreen.installSplashScreen(activity);
        // A condition of true keeps the splash on screen until it is replaced; the consent path
        // swaps in false so the dialog can be seen.
        splashScreen.setKeepOnScreenCondition(() -> true);
        FeedBackRouterMapData.getInstance().clearData();
        boolean isAllow = PrivacyConsent.isAllowed(activity);
        VLog.i("MyApplication", TAG + " isAllow:" + isAllow);
        if (isAllow) {
            proceed(0);
        } else {
            splashScreen.setKeepOnScreenCondition(() -> {
                return false;
            });
            activity.setContentView(R.layout.activity_main_welcome);
            // A one-element array lets the anonymous listeners below reach the dialog instance,
            // since they can capture only effectively final locals.
            final CommonDialogUtils[] dialogUtils = {new CommonDialogUtils()};

            CommonDialogData commonDialogData = new CommonDialogData();
            commonDialogData.left = "不同意";
            commonDialogData.right = "同意";
            commonDialogData.content = LoginUtils.getText(activity,  activity.getSupportFragmentManager());

            commonDialogData.type = CommonDialogData.DialogType.SHOW_TITLE;
            commonDialogData.title = "Acme英语用户注册协议及隐私政策";
            commonDialogData.isBig = true;
            // With canCancel false the user must pick one of the two buttons.
            commonDialogData.canCancel = false; // 点击空白不关闭弹窗

            commonDialogData.leftClick = new View.OnClickListener() {
                public void onClick(View param1View) {
                    onDisagreeClick(dialogUtils[0], activity, param1View);
                }
            };

            commonDialogData.rightClick = new View.OnClickListener() {
                public void onClick(View param1View) {
                    onAgreeClick(activity, dialogUtils[0], param1View);
                }
            };
            dialogUtils[0].showCommonDialog(activity, commonDialogData);
            LoginUtils.setSpanView(dialogUtils[0].getDescView());

        }
    }

    public void cancelTimer() {
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        // EnterDataHelper.type is reset to 0 even when no timer was started.
        EnterDataHelper.type = 0;
    }

    public void proceed(long delay) {
        VLog.i("MyApplication", "isShowWelcome" + homeEntered);
        // Warm path: no app init or cold-boot report here, only a warm-boot event.
        if (homeEntered) {
            startHome();
            AppSensorUtils.warmBoot();
        } else if (delay > 0) {
            // new Handler() binds to the calling thread's looper, so a positive delay needs
            // proceed to be called on a looper thread.
            new Handler().postDelayed(() -> scheduleHome(), delay);
        } else {
            scheduleHome();
        }
        // The device type is fetched on every path, the warm one included.
        DeviceTypeUpdater.fetchDeviceType();

    }

    public final void scheduleHome() {
        initAppAndTrack();
        splashTimer = new Timer();
        // The TimerTask runs on the Timer's background thread, so it posts startHome to the main
        // thread.
        splashTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(() -> startHome());
            }
        }, 1000);
    }

    public final void initAppAndTrack() {
        AppBootstrap.initApplication(activity.getApplication());

        //上报首次启动与冷启动
        AppSensorUtils.firstStart(activity);
        AppSensorUtils.coldBoot();
        saveDensity();
    }

    public final void saveDensity(){
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Density is truncated to an int and stored as a string; for example 2.75 is saved as "2".
        WidgetSharePreUtil.saveStringData(ApplicationHelper.getmAppContext(), "density", "" + Float.valueOf(dm.density).intValue());
    }

    @SensorsDataInstrumented
    public static void onDisagreeClick(CommonDialogUtils commonDialogUtils, FragmentActivity activity, View v) {
        commonDialogUtils.dismissLoadingDialog();
        //不同意，关闭页面
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAgreeClick(FragmentActivity activity, CommonDialogUtils commonDialogUtils, View v) {
        // 标记同意状态
        PrivacyConsent.setAllowed(activity, true);
        proceed(0);
        commonDialogUtils.dismissLoadingDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void startHome() {
        VLog.i("MyApplication", "startHome");
        // The page the start was asked for (a signed-out start to the library goes there).
        EnterDataHelper.type = activity.getIntent().getIntExtra(EnterDataHelper.EXTRA_REQUEST_PAGE_TYPE,
                EnterDataHelper.EXTRA_CYVONEX_PAGE_TYPE_COMMON);
        StartActivityUtils.enterHomeOrKid(activity, kidMode, activity.getIntent().getExtras());
        // The fade transition applies only on the first entry in this process, since homeEntered
        // is set only after this check.
        if (!homeEntered) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        activity.finish();
        homeEntered = true;
    }

    public static boolean keepSplashVisible() {
        return true;
    }

    public static boolean neverKeepSplash() {
        return false;
    }

}
