/*
 * Runs the launch screen and decides where the app goes next. onCreate keeps only the task-root
 * instance and then branches on a cached tablet flag. One branch hands the work to
 * WelcomePresenter; the other shows the system splash, waits splashDelayMs on a Timer, and then
 * either navigates or first asks for privacy consent through a registered result launcher. Users
 * without a token go to login and everyone else goes to the diverter route, and this activity
 * finishes only once the next page has arrived.
 */
package com.cyvonex.app.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.splashscreen.SplashScreen;

import cn.com.cyvonex.libs.hybooster.HyBooster;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.framework.activity.BaseAppCompatActivity;
import com.cyvonex.app.privacy.PrivacyActivity;

import welcome.WelcomePresenter;

import user.UserInfoManager;

import app.devicetype.DeviceTypeUpdater;
import app.devicetype.DeviceTypeUtil;

import router.RouterHelper2;

import app.apm.APMEngine;

import u7.CookieState;

import privacy.PrivacyAgreement;

import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/app/splash")
public class CornerSplashActivity extends BaseAppCompatActivity {
    public static final long splashDelayMs = 1200L;
    public static final String appKey = "YOUR_HYBOOSTER_APP_KEY";
    public Timer timer;
    public ActivityResultLauncher<Intent> privacyLauncher;
    public boolean splashEnabled;
    public final WelcomePresenter splashHelper = new WelcomePresenter();

    public final void hideSystemUi() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Hides the status and navigation bars in sticky immersive mode while laying content out
        // as if they were already hidden, so it does not shift when they appear. On Android 9 and
        // later the window also extends into the display cutout.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    public static boolean isLoggedIn(Activity context) {
        UserInfoManager userInfoManager = UserInfoManager.getInstance(context);
        // A user counts as logged in exactly when the stored token is non-empty.
        return !TextUtils.isEmpty(userInfoManager.getToken());
    }

    public final void navigateNext() {
        // Returns at once if the activity is already finishing, so a late timer or result callback
        // starts no navigation.
        if (isFinishing()) {
            return;
        }
        DeviceTypeUpdater.fetchDeviceType();
        if (!isLoggedIn(this)) {
            RouterHelper2.getInstance().route("/login/login")
                    .withBoolean("closable", false)
                    .withString("isSelectPrivacy", "0")
                    .navigation(this, new NavCallback(){
                        @Override
                        public void onArrival(Postcard postcard) {
                            // Finishing only on arrival keeps the splash visible until the login
                            // page is shown.
                            finish();
                        }
                    });
            return;
        }
        RouterHelper2.getInstance().route("/app/diverter")
                .withTransition(0, 0)
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // The first-launch flag is cleared only on the logged-in path, after the
                        // diverter page has arrived.
                        if(CookieState.isFirstLaunch(CornerSplashActivity.this)){
                            CookieState.setFirstLaunch(getApplication(), false);
                        }
                        finish();
                    }
                });
    }

    public static void proceed(CornerSplashActivity activity) {
        activity.navigateNext();
    }

    public final void startSplashFlow() {
        // keepOnScreen always returns true, so the system splash stays over this activity for as
        // long as it is shown.
        SplashScreen.installSplashScreen(this)
                .setKeepOnScreenCondition(CornerSplashActivity::keepOnScreen);
        hideSystemUi();
        // Registered during onCreate because the Activity Result API requires registration before
        // the activity is started.
        privacyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            private void initAndProceed() {
                BaseApplication.getApplication().init();
                proceed(CornerSplashActivity.this);
            }

            @Override
            public void onActivityResult(ActivityResult result) {
                // Whatever PrivacyActivity returns, only the stored agreement decides: if the user
                // agreed, the application is initialised and navigation follows; otherwise this
                // activity finishes.
                if (PrivacyAgreement.isAgreed(getApplicationContext())) {
                    // The Handler belongs to the main thread, so init and navigation run on a
                    // later main-loop turn rather than inside this callback.
                    new Handler()
                            .post(this::initAndProceed);
                } else {
                    finish();
                }
            }
        });
        scheduleTimeout();
    }

    public final void scheduleTimeout() {
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
        }
        // Timer runs its task on a background thread, so run only moves to the UI thread, where
        // consent is checked after the 1200 ms delay.
        timer.schedule(new TimerTask() {
            private void launchNext() {
                if (PrivacyAgreement.isAgreed(getApplicationContext())) {
                    proceed(CornerSplashActivity.this);
                } else {
                    Intent intent = new Intent(CornerSplashActivity.this, PrivacyActivity.class);
                    privacyLauncher.launch(intent);
                }
            }

            @Override
            public void run() {
                runOnUiThread(this::launchNext);
            }
        }, splashDelayMs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An instance that is not the root of its task finishes at once and runs neither branch.
        if (!isTaskRoot()) {
            super.onCreate(savedInstanceState);
            finish();
        } else {
            super.onCreate(savedInstanceState);
            splashEnabled = DeviceTypeUtil.isPhoneCached();
            // The cached tablet flag also sets orientation: portrait when it is true,
            // sensor-driven landscape otherwise.
            setRequestedOrientation(splashEnabled ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            if (splashEnabled) {
                startSplashFlow();
            } else {
                splashHelper.start(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the timer of the branch chosen in onCreate, so no delayed navigation fires
        // after destruction.
        if (splashEnabled) {
            if (timer != null) {
                timer.cancel();
            }
        } else {
            splashHelper.cancelTimer();
        }
    }

    public static boolean keepOnScreen() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only on the system-splash branch, and only once APM is initialised, HyBooster starts
        // with the appKey constant and the user's puid, or "*" when no puid is stored.
        if(splashEnabled && APMEngine.getInstance().isInitialized()){
            UserInfoManager userInfoManager = UserInfoManager.getInstance(this);
            String userPuid = userInfoManager.getPuid();
            HyBooster.getInstance().start(appKey, TextUtils.isEmpty(userPuid)? "*" : userPuid);
        }
    }
}
