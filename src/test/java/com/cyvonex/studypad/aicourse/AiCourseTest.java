/*
 * Part P9, the AI course, against the stub server: the live class (P9-01) with its JS module
 * (P9-03) and room glue (P9-04), reached by its route from the signed-in pad home; the class
 * playback (P9-02) and its presenter (P9-06); the remix player of the live class (P9-05) and the
 * cloud-config key API (P9-07).
 */
package com.cyvonex.studypad.aicourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.widget.router.RouterHelper;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.study.baseelement.RoomStatusType;
import com.cyvonex.studypad.aicourse.backplay.activity.AiCourseBackPlayWebActivity;
import com.cyvonex.studypad.aicourse.living.RaptorEnum.RoomStatusManager;
import com.cyvonex.studypad.aicourse.living.activity.AiCourseLivingWebActivity;
import com.cyvonex.studypad.aicourse.living.presenter.AiLivingPresenter;
import com.lorsanex.bobbyclass.home.func.newHome.NewHomePageActivity;
import com.cyvonex.studypad.aicourse.bean.ModuleInfom;
import com.cyvonex.studypad.aicourse.http.AicourseService;
import com.cyvonex.studypad.aicourse.living.bean.MixAudioBean;
import com.cyvonex.studypad.aicourse.living.presenter.MixPresenter;
import com.google.gson.Gson;
import com.lorsanex.bobbyclass.module_hyper.base.BaseHyCommonWebView;
import com.lorsanex.bobbyclass.track.TrackInterceptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import apphost.AppDriver;
import apphost.AppHost;
import network.RetrofitManager;
import privacy.PrivacyConsent;
import router.RouterHelper2;
import stubserver.StubServer;
import welcome.WelcomePresenter;

@RunWith(RobolectricTestRunner.class)
public class AiCourseTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void started() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
    }

    private static boolean requested(String path) {
        for (String request : StubServer.REQUESTS) {
            if (request.endsWith(" " + path)) {
                return true;
            }
        }
        return false;
    }

    /** P9-05: a clip group with an empty url is skipped whole; a group without one downloads. */
    @Test
    public void clipGroupWithEmptyUrlIsSkipped() {
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson("{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],"
                + "\"babys\":[{\"id\":\"11\",\"englishName\":\"Amy\"}]}", AccountInfo.class));
        RouterHelper.navigation("/setting/root", RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart("com.cyvonex.study.user_manager.ui.SettingActivity", 10000));
        Activity screen = driver.top();
        String host = StubServer.start();
        MixPresenter mix = new MixPresenter(screen, new BaseHyCommonWebView(screen, null));

        MixAudioBean broken = new MixAudioBean();
        broken.gid = 1;
        broken.medias = List.of(host + "api/app/common/linkList", "");
        mix.skRemixPlay(broken);
        MixAudioBean clips = new MixAudioBean();
        clips.gid = 2;
        clips.medias = List.of(host + "api/app/study/banner");
        mix.skRemixPlay(clips);
        for (int i = 0; i < 20 && !requested("/api/app/study/banner"); i++) {
            driver.settle(250);
        }
        assertTrue(requested("/api/app/study/banner"));
        assertFalse(requested("/api/app/common/linkList"));
    }

    /** P9-07: a cloud-config key answers its value, as text the app parses. */
    @Test
    public void cloudConfigKeyAnswersItsValue() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("key", "VK_AICOURSE_STUDENT_QOE_SWITCH_ANDROID");
        params.put("os", "a");
        ModuleInfom info = RetrofitManager.getInstance(StubServer.start()).create(AicourseService.class)
                .getQoeInfo(params).blockingFirst();
        assertEquals(0, info.getCode());
        assertEquals("success", info.getMessage());
        assertEquals("1.0.0", new JSONObject(info.getData()).getString("start_version"));
    }

    /** The pad start of a signed-in kid, which lands on the learning-centre home. */
    private void padHomeSignedIn() {
        AppHost.resetLoginCore();
        WelcomePresenter.homeEntered = false;
        PrivacyConsent.setAllowed(RuntimeEnvironment.getApplication(), true);
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"7\"}]}", AccountInfo.class));
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class));
        driver.settle(3000);
        assertTrue(driver.waitForStart(NewHomePageActivity.class.getName(), 10000));
    }

    /**
     * P9-01, P9-03, P9-04, P9-05: from the pad home the live class opens its H5 page; the page's
     * "aiCourse" calls reach the room (its room info, its background) and its remixPlay fetches
     * the clip; Back in the room asks first, and once leaving is under way a following stop does
     * not replace the Back.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
    public void liveClassPageReachesRoomAndBackAsksFirst() {
        padHomeSignedIn();
        String page = StubServer.start() + "h5/aicourse";
        RouterHelper2.getInstance().build("/padAicourse/root").withString("url", page).navigation(driver.top());
        driver.settle(1500);
        AiCourseLivingWebActivity live = (AiCourseLivingWebActivity) driver.top();
        assertEquals(page, shadowOf(live.getHyperView()).getLastLoadedUrl());
        assertTrue(RoomStatusManager.interRoomJson, RoomStatusManager.interRoomJson.contains("\"classId\":\"101\""));
        assertEquals(View.VISIBLE, live.getView_hy_bg_repeat().getVisibility());
        long fetched = StubServer.REQUESTS.stream().filter(r -> r.endsWith(" /api/app/study/banner")).count();
        live.getHyperView().evaluateJavascript("hyperBridge.call('aiCourse', 'remixPlay', JSON.stringify({gid: '5', action: '0',"
                + " medias: JSON.stringify(['" + StubServer.start() + "api/app/study/banner'])}), 'remix')", null);
        for (int i = 0; i < 20 && StubServer.REQUESTS.stream().filter(r -> r.endsWith(" /api/app/study/banner")).count() == fetched; i++) {
            driver.settle(250);
        }
        assertTrue(StubServer.REQUESTS.stream().filter(r -> r.endsWith(" /api/app/study/banner")).count() > fetched);

        // The engine reports the room entered (the stand-in reports no classroom state).
        RoomStatusManager.classRoomStatus = RoomStatusType.interRoomSuccess;
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.settle(300);
        assertTrue(driver.texts().toString(), driver.texts().contains("确定要退出教室吗？"));
        assertFalse(live.isFinishing());
        assertTrue(driver.click("退出"));
        assertEquals("正在退出教室", ShadowToast.getTextOfLatestToast());
        assertEquals(RoomStatusType.isActivityKeyBack, RoomStatusManager.closeType);

        RoomStatusManager.classRoomStatus = RoomStatusType.exitRooming;
        assertTrue(((AiLivingPresenter) live.presenter).exitroom(RoomStatusType.isActivityStop));
        assertEquals(RoomStatusType.isActivityKeyBack, RoomStatusManager.closeType);
    }

    /**
     * P9-03, P9-04, P9-05, P6-18: each button of the live class's page reaches the "aiCourse"
     * module: the remix clips are fetched from the stub server, the created window answers the
     * page; in the page's clip window the clip plays, and its seek reaches the player once and is
     * answered once.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
    public void liveClassPageButtonsReachTheModule() {
        padHomeSignedIn();
        String host = StubServer.start();
        RouterHelper2.getInstance().build("/padAicourse/root").withString("url", host + "h5/aicourse").navigation(driver.top());
        driver.settle(1500);
        AiCourseLivingWebActivity live = (AiCourseLivingWebActivity) driver.top();
        // The page opens a native player window for its clip (a minute long to the player); the
        // media layer reports each seek it makes to analytics.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + "audio/clip-1.wav"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        live.getHyperView().evaluateJavascript("hyperBridge.call('aiCourse', 'createMedias', JSON.stringify({medias:"
                + " JSON.stringify([{mid: 2, type: 0, config: {rect: {x: 0, y: 0, w: 320, h: 180}}}])}), 'clipWindow')", null);
        driver.settle(200);
        List<String> seeks = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, properties) -> {
            if ("class_control".equals(properties.optString("event_content"))
                    && properties.optString("state_msg").startsWith("skSeek")) {
                seeks.add(properties.optString("state_msg"));
            }
            return TrackInterceptor.getInstance().onTrackEvent(name, properties);
        });
        for (String button : new String[]{"prepareMedia", "playMedia", "pause", "resume", "seek", "remixPlay",
                "signal", "destroyMedias", "destroyAllMedias", "pageBack"}) {
            live.getHyperView().evaluateJavascript("tap('" + button + "')", null);
            driver.settle(200);
        }
        for (int i = 0; i < 20 && !requested("/audio/clip-2.wav"); i++) {
            driver.settle(250);
        }
        assertTrue(requested("/audio/clip-1.wav"));
        assertTrue(requested("/audio/clip-2.wav"));
        java.util.concurrent.atomic.AtomicReference<String> answers = new java.util.concurrent.atomic.AtomicReference<>();
        live.getHyperView().evaluateJavascript("answers.join('; ')", answers::set);
        assertTrue(answers.get(), answers.get().contains("answer createMedias: "));
        assertTrue(answers.get(), answers.get().contains("app called aiCourse.mediaStatus {\\\"mid\\\":2,\\\"status\\\":3"));
        assertEquals(answers.get(), 1, answers.get().split("answer seek: ", -1).length - 1);
        assertEquals(seeks.toString(), 1, seeks.size());
    }

    /**
     * P9-02, P9-06: the playback opens the page it is given; without one it says so and offers a
     * retry; a network lost for 10 s brings up the retry dialog.
     */
    @Test
    public void playbackOpensItsUrlAndOffersRetry() {
        String page = StubServer.start() + "h5/hybrid";
        RouterHelper2.getInstance().build("/padPlayback/root").withString("url", page).navigation(RuntimeEnvironment.getApplication());
        driver.settle(1000);
        AiCourseBackPlayWebActivity playback = (AiCourseBackPlayWebActivity) driver.top();
        assertEquals(page, shadowOf(playback.getHyperView()).getLastLoadedUrl());

        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            ConnectivityManager connectivity = (ConnectivityManager) playback.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(null);
            playback.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            driver.settle(300);
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            driver.settle(300);
            assertTrue(driver.texts().toString(), driver.texts().contains("网络连接好像有点问题，是否重新尝试?"));
        } finally {
            RxJavaPlugins.reset();
        }

        RouterHelper2.getInstance().build("/padPlayback/root").navigation(RuntimeEnvironment.getApplication());
        driver.settle(1000);
        assertEquals("页面出错了啦", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.texts().toString(), driver.texts().contains("点击重试"));
    }
}
