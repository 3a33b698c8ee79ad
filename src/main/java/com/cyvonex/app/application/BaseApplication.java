/*
 * Sets up the app process at startup. onCreate loads a fixed JSON config and wires the context
 * holders, then commonInit configures network keys, screen adaptation, the lifecycle, offline and
 * remote-config watchers and identity. The cached
 * device-type flag then either hands off to AppLifecycleTracker or goes through phoneOnCreate,
 * which runs the full init() only when AppStateHelper.isAvailable is true. init() brings up
 * routing, tracking, APM, login and push, and gates HttpDispatcher on a stored token. The memory
 * and configuration callbacks are routed by the same flag, and other code reads the instance
 * through getApplication.
 */
package com.cyvonex.app.application;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import anet.channel.strategy.dispatch.HttpDispatcher;

import cn.com.cyvonex.baseappfk.netcheck.ActNetChangeUtils;
import cn.com.cyvonex.baseappfk.netcheck.ForeBackStatusUtils;
import cn.com.cyvonex.baseappfk.netcheck.TopActUtils;
import cn.com.cyvonex.baseappfk.utils.EMASHelper;
import cn.com.cyvonex.vipdodo.vkloginui.huaweiad.HuaweiADEventHelper;

import com.lorsanex.bobbyclass.application.AppCommonParams;
import com.lorsanex.bobbyclass.application.AppLifecycleTracker;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cyvonex.aiplayback.widget.utils.GSYCacheUtils;
import com.cyvonex.apm.bean.APMConfig;
import com.cyvonex.app.account.iinterface.LoginResultListener;
import com.cyvonex.app.identy.IdentityManager;
import com.cyvonex.app.lib.hybrid.bean.DegradePathModel;
import com.cyvonex.app.lib.hybrid.presenter.HybridPresenter;
import com.cyvonex.app.lib.rc.iinterface.CustomConfigListener;
import com.cyvonex.app.net.config.EnvTypeConfigInit;
import com.cyvonex.app.router.AppRouteHandler;
import com.lorsanex.bobbyclass.track.TrackInterceptor;
import com.cyvonex.app.track.TrackManager;
import com.cyvonex.study.utils.ApplicationHelper;
import com.cyvonex.appengine.vkconfig.ConfigHelper;

import a8.StorageConfig;

import track.PageTriggerTrack;

import app.module.ModuleManager;
import com.cyvonex.app.framework.lifecycle.BaseActivityLifecycle;

import ek.EnvironmentConfig;

import g7.AppMonitor;
import g7.SdkInitializer;

import h7.ScreenAdaptStrategy;

import hd.CookieHelper;
import user.UserInfoManager;

import i7.PushManager;

import config.NetworkConfigHolder;

import app.apm.APMEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.DeviceInfo;
import app.util.ProcessUtils;
import app.util.WatchDogHelper;

import m9.ConfigManager;

import me.jessyan.autosize.AutoSizeConfig;

import app.devicetype.DeviceTypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

import pa.ReportManager;

import ph.DegradeConfig;

import router.RouterHelper2;

import u7.CookieState;

import u8.DegradeServiceManager;

import v2.StartupTask;

import v7.LogConfig;

import vb.RouteHandler;

import com.cyvonex.study.utils.ApplicationHelper;
import common.LogUtils;

import xj.AppStateHelper;

import analytics.Analytics;

import app.login.LoginManager;

public class BaseApplication extends MultiDexApplication {
    /**
     * Service and product ids that buildConfig copies into the APM config; they are read nowhere
     * else here.
     */
    private static String SERVICE_ID = "app_parents_fast";
    private static String APP_PRODUCT_ID = "01010101";

    private static final String TAG = "BaseApplication";

    /**
     * Assigned in onCreate before commonInit, phoneOnCreate or init run, so those steps can pass
     * it on; getApplication returns null if called before onCreate.
     */
    private static BaseApplication mApplication;

    /**
     * Path prefixes handed to the router as present domains, and only on the phoneOnCreate branch
     * where app state is unavailable; each call copies them into a fresh ArrayList.
     */
    private static final String[] PRESENT_DOMAIN = {
            "/app",
            "/class",
            "/user",
            "/teacher",
            "/classroom",
            "/share"
    };

    /**
     * Delegate that gets init and configuration changes on the branch where isPhoneCached returns
     * false.
     */
    private AppLifecycleTracker padApplicationProxy = new AppLifecycleTracker();
    /**
     * Set once push and HTTP dispatch have been enabled for a logged-in session, so the
     * login-refresh callback does that setup only the first time it fires.
     */
    private boolean isLoginInit = false;

    /**
     * Calls stop only when the watchdog reports itself enabled, so a disabled watchdog is left
     * untouched.
     */
    private void StopWatchDog() {
        if (WatchDogHelper.isEnabled()) {
            WatchDogHelper.stop();
        }
    }

    private void commonInit() {

        // Host, key and secret from the environment singleton are configured in every process,
        // while the screen adaptation strategy below is installed only in the main process.
        EnvironmentConfig environmentConfig = EnvironmentConfig.INSTANCE;
        NetworkConfigHolder.configure(environmentConfig.getHost(),
                environmentConfig.getAppKey(),
                environmentConfig.getAppSecret());

        if (ProcessUtils.isMainProcess(this)) {
            AutoSizeConfig.getInstance()
                    .setAutoAdaptStrategy(new ScreenAdaptStrategy());
            // Fore/background events and the top activity, the offline warning on the screens
            // that ActList names, and the remote-config flags, for both layouts.
            ForeBackStatusUtils.init();
            TopActUtils.start();
            new ActNetChangeUtils().start(this);
            EMASHelper.registerConfig(this);
        }
        // Identity is set up here in RELEASE mode; init() and initSensor call initDefault on it
        // again later.
        IdentityManager.init(this, IdentityManager.Mode.RELEASE);
    }

    public static BaseApplication getApplication() {
        return mApplication;
    }

    /**
     * Builds the storage paths as a chain, each nested in the previous one, e.g. a cache dir of /c
     * gives /c/acme, /c/acme/parent and /c/acme/parent/download.
     */
    private void initForDir() {
        StorageConfig.rootDir = getExternalCacheDir() + File.separator + "acme";
        StorageConfig.parentDir = StorageConfig.rootDir + File.separator + "parent";
        StorageConfig.downloadDir = StorageConfig.parentDir + File.separator + "download";
    }

    /**
     * Installs the track interceptor callback first, then enables automatic screen-view tracking
     * and registers channel id, package name and product as super properties. Any exception,
     * including a JSONException from put, is swallowed, so a failure partway leaves the later
     * steps undone.
     */
    private void initSensor() {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(TrackInterceptor.getInstance());
        try {
            List<SensorsDataAPI.AutoTrackEventType> autoTrackEventTypeList = new ArrayList<>();
            autoTrackEventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(autoTrackEventTypeList);
            IdentityManager.initDefault(this);
            String channelId = IdentityManager.getInstance().getChannelId();
            JSONObject sensorsProperty = new JSONObject();
            sensorsProperty.put("channel_id", channelId);
            sensorsProperty.put("app_name", getPackageName());
            sensorsProperty.put("product", "dodo");
            SensorsDataAPI.sharedInstance().registerSuperProperties(sensorsProperty);
        } catch (Exception ignore) {
        }

    }

    /**
     * A null or empty token both count as logged out; any non-empty token counts as logged in.
     */
    private boolean isLogin() {
        final UserInfoManager userInfoManager = UserInfoManager.from(this);
        String token = userInfoManager.getToken();
        return !TextUtils.isEmpty(token);
    }

    private void phoneOnCreate() {
        // When app state is unavailable only the router, its present domains and the tab redirects
        // are set up and the rest of init() is skipped. Otherwise init() runs, which sets up the router itself with
        // no present domains.
        if (!AppStateHelper.isAvailable(mApplication)) {
            RouterHelper2.setDebug(false);
            RouterHelper2.init(mApplication, "vkparentfast");
            RouterHelper2.getRouter().setPresentDomains(new ArrayList<>(Arrays.asList(PRESENT_DOMAIN)));
            setOtherRouter();
        } else {
            init();
        }
    }

    /**
     * Listens for the degrade strategy config; every delivered JSON is parsed and its home and
     * login path lists are pushed to DegradeServiceManager. Any parse failure, or the null model
     * that Gson returns for empty input, throws inside the try and is ignored. The previously set
     * lists then stay in place.
     */
    private void registerDegradeServiceStrategy(){
        DegradeConfig.init();
        ConfigManager.getInstance().addListener("degrade_service_strategy", new CustomConfigListener() {
            @Override
            public void onConfigComming(String config) {
                try {
                    DegradePathModel degradePathModel = new Gson().fromJson(config,DegradePathModel.class);
                    // An absent or empty list is replaced by built-in defaults, each path given
                    // with and without a trailing slash; e.g. an empty home list becomes /home,
                    // /home/, /parents/home and /parents/home/.
                    if (null == degradePathModel.degradeService_home || degradePathModel.degradeService_home.size() == 0){
                        degradePathModel.degradeService_home = new ArrayList<>();
                        degradePathModel.degradeService_home.add("/home");
                        degradePathModel.degradeService_home.add("/home/");
                        degradePathModel.degradeService_home.add("/parents/home");
                        degradePathModel.degradeService_home.add("/parents/home/");
                    }
                    DegradeServiceManager.getInstance().setHomeServices(degradePathModel.degradeService_home);
                    if (null == degradePathModel.degradeService_login || degradePathModel.degradeService_login.size() == 0){
                        degradePathModel.degradeService_login = new ArrayList<>();
                        degradePathModel.degradeService_login.add("/login");
                        degradePathModel.degradeService_login.add("/login/");
                        degradePathModel.degradeService_login.add("/entry/h5logincenter");
                        degradePathModel.degradeService_login.add("/entry/h5logincenter/");
                    }
                    DegradeServiceManager.getInstance().setLoginServices(degradePathModel.degradeService_login);
                }catch (Exception e){}
            }
        });
    }

    private void removeAllCookieIfNeeded() {
        boolean isClearedTokens = CookieState.isCleared(this);
        if (!isClearedTokens) {
            boolean loggedIn = !TextUtils.isEmpty(UserInfoManager.from(this).getToken());
            if (!loggedIn) {
                CookieHelper.getInstance(this).clearCookies();
            }
            CookieState.markCleared(this, true);
        }
    }

    /**
     * Maps three paths to the home page with a tab index by replacing the first match in the full
     * URI string, e.g. .../app/evaluation becomes .../app/home?tab=1. A null uri yields null.
     */
    private void setOtherRouter() {
        RouterHelper2.getRouter().registerHandler("/app/aicourse", (Uri uri) -> {
            if (uri == null) {
                return null;
            }
            String url = uri.toString();
            url = url.replaceFirst("/app/aicourse", "/app/home?tab=0");
            return Uri.parse(url);
        });
        RouterHelper2.getRouter().registerHandler("/app/evaluation", (Uri uri) -> {
            if (uri == null) {
                return null;
            }
            String url = uri.toString();
            url = url.replaceFirst("/app/evaluation", "/app/home?tab=1");
            return Uri.parse(url);
        });
        RouterHelper2.getRouter().registerHandler("/app/mine", (Uri uri) -> {
            if (uri == null) {
                return null;
            }
            String url = uri.toString();
            url = url.replaceFirst("/app/mine", "/app/home?tab=2");
            return Uri.parse(url);
        });
    }

    /**
     * Reached only through the delayed runnable posted in init on the main process.
     */
    private void startApp() {
        // 上报华为OAID
        HuaweiADEventHelper.uploadOAID(this, 1);
    }

    private void trackOS(){
        // Sends a single event whose content is Pad or Phone per DeviceInfo.isPad; init calls it
        // right after the launch event.
        String content = DeviceInfo.isPad(this) ? "Pad" : "Phone";
        PageTriggerTrack
                .Builder
                .create("PARENT_APP_OS_PAD_OR_PHONE")
                .put("content", content)
                .build()
                .track(this);
    }

    public APMConfig buildConfig() {
        APMConfig apmConfig = new APMConfig();
        apmConfig.setProductId(APP_PRODUCT_ID);
        // The user id is read when this is called; init calls it once, before any login refresh
        // has completed.
        apmConfig.setUserId(UserInfoManager.from(getApplicationContext()).getUserId());
        apmConfig.setServiceId(SERVICE_ID);
        return apmConfig;
    }

    public void init() {
        RouterHelper2.setDebug(false);
        RouterHelper2.init(mApplication, "vkparentfast");
        RouterHelper2.getRouter().setPresentDomains(new ArrayList<>());
        IdentityManager.initDefault(this);
        EnvTypeConfigInit.init(this);
        TrackManager.getInstance()
                .init(this);
        APMEngine.getInstance().init(this, buildConfig());
        // HTTP dispatch is turned off before the login check and turned back on only in the
        // logged-in branch or in the refresh callback below.
        HttpDispatcher.getInstance().setEnable(false);
        boolean isMainPro = ProcessUtils.isMainProcess(this);
        LogConfig.setEnabled(false);
        LoginManager.initLogin(this);
        AppCommonParams.initCommonParams();
        // Three cases. A stored token enables push and HTTP at once. The main process without a
        // token defers both until the refresh reports back. Any other process gets push only, and
        // HTTP stays off.
        if (isLogin()) {
            AppStateHelper.setLoggedIn(mApplication, true);
            PushManager.init(mApplication, false);
            //登录态，HTTP请求可用
            HttpDispatcher.getInstance().setEnable(true);
            isLoginInit = true;
        } else if (isMainPro) {
            LoginResultListener loginResultListener = new LoginResultListener() {
                @Override
                public void onResult(int resultCode, String msg) {
                    // The flag guard means repeated callbacks enable push and HTTP once, while the
                    // cookie-state write below runs on every callback whatever resultCode is.
                    if (!isLoginInit) {

                        PushManager.init(mApplication, false);
                        HttpDispatcher.getInstance().setEnable(true);
                        isLoginInit = true;
                    }
                    CookieState.setLoggedIn(getApplication(), false);
                }
            };
            UserInfoManager userInfoManager = UserInfoManager.from(this);
            userInfoManager.refresh(loginResultListener);
        } else {
            PushManager.init(mApplication, false);
        }

        // Report and monitoring start only in the main process.
        if (isMainPro) {
            ReportManager.start();
            AppMonitor.start(this);
        }

        BaseActivityLifecycle.register(this);
        ModuleManager.onCreate(this);
        LoginManager.configureEnvironment(mApplication);
        LoginManager.registerWebViewRoute();
        LoginManager.registerWxLoginListener();
        SdkInitializer.initialize();
        if (isMainPro) {
            // The first-launch flag is cleared before the event is sent, so only the first
            // main-process start reports parent_app_launch_first, and channel_id is left out when
            // empty. A JSONException skips both the launch and OS events, but initSensor still
            // runs afterwards.
            boolean isFirstLaunch = CookieState.isFirstLaunch(this);
            String channelId = IdentityManager.getInstance().getChannelId();
            JSONObject sensorsProperties = new JSONObject();
            try {
                if (!TextUtils.isEmpty(channelId)) {
                    sensorsProperties.put("channel_id", channelId);
                }
                if (isFirstLaunch) {
                    CookieState.setFirstLaunch(this, false);
                    sensorsProperties.put("launch_id", "parent_app_launch_first");
                } else {
                    sensorsProperties.put("launch_id", "parent_app_launch");
                }
                Analytics.track(BaseApplication.this, "app_launch", sensorsProperties);
                trackOS();
            } catch (JSONException e) {
            }
            initSensor();
            com.cyvonex.app.module.engine_vkoaid.manager.IdentityManager.init(mApplication);
            // The no-argument Handler binds to the current thread's looper, the main thread here
            // since onCreate runs there, so startApp runs on it about 2000 ms later.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            startApp();
                        }
                    },
                    2000);
            registerDegradeServiceStrategy();
        }
        // Cache cleanup, watchdog stop, storage paths and startup tasks run in every process that
        // reaches init; StorageConfig paths are set only here.
        GSYCacheUtils.clearCacheWhenUpdate(this);
        StopWatchDog();
        initForDir();
        StartupTask.run();

        // The empty-path handler and fallback are registered first, then the three redirects.
        RouterHelper2.getRouter().registerHandler("", new RouteHandler(mApplication));
        RouterHelper2.getRouter().registerFallbackHandler("", new AppRouteHandler(mApplication));
        setOtherRouter();

        HybridPresenter.allowedSchemes.add("vipenglish://");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Uses the same cached flag as onCreate, so each delegate only receives changes for the
        // branch it was initialised on.
        super.onConfigurationChanged(newConfig);
        if (DeviceTypeUtil.isPhoneCached()) {
            ModuleManager.onConfigurationChanged(newConfig);
        } else {
            padApplicationProxy.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fixed JSON config handed to ConfigHelper before every other step; its vendor section
        // carries the log and crash-upload settings.
        String realEnv = "{  \"app\":\"acme\",  \"appScheme\": \"vkparent\",  \"app_name\": \"DoDo英语\",  \"app_name_en\": \"DoDo英语\",  \"package_name\": \"com.acme.dodo\",  \"vendor\": {    \"log\": {      \"filePath\": \"\",      \"serverUrl\": \"https://analytics.example/sa?project=default\",      \"defaultFileLevel\": 1,      \"defaultSensorLevel\": 1,      \"debugMode\": false,      \"saPrefix\": \"Acme英语\"    },    \"crashUpload\": {      \"appId\": \"YOUR_CRASH_APP_ID\",      \"debugMode\": false    }  }}";
        ConfigHelper.initConfigInfo(this, realEnv, false);
        LogUtils.setDebug(false);
        ApplicationHelper.setDebug(false);
        ApplicationHelper.init(this);

        ApplicationHelper.setAppContext(this);
        ApplicationHelper.setDebug(false);
        com.cyvonex.study.utils.ApplicationHelper.setDebug(false);
        com.cyvonex.study.utils.ApplicationHelper.setmAppContext(this);
        MainThreadHolder.attach(this);
        // onCreate runs on the main thread, so currentThread here is that thread.
        MainThreadHolder.mainThread = Thread.currentThread(); // 设置主线程

        mApplication = this;
        commonInit();
        // The cached flag picks the branch: true goes through phoneOnCreate, false hands the whole
        // setup to the tracker.
        if (DeviceTypeUtil.isPhoneCached()) {
            phoneOnCreate();
        } else {
            padApplicationProxy.init(this);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only the ModuleManager branch receives low-memory callbacks; the tracker gets none.
        if (DeviceTypeUtil.isPhoneCached()) {
            ModuleManager.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // As with onLowMemory, trim levels reach ModuleManager only and are never passed to the
        // tracker.
        if (DeviceTypeUtil.isPhoneCached()) {
            ModuleManager.onTrimMemory(level);
        }
    }
}
