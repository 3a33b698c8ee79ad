/*
 * Part P7, media: a watched video is marked seen for the current kid (P7-19), against the stub
 * server; the app's video player retries a failed playback (P7-11) and asks before playing on
 * mobile data (P7-09); the interactive video stops for recording at its points but not across a
 * seek (P7-12); the volume popup (P7-10).
 */
package cn.com.cyvonex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.media.net.http.MediaNetUtils;
import cn.com.cyvonex.media.callback.CommonVideoCallBack;
import cn.com.cyvonex.media.net.bean.RecordInfo;
import cn.com.cyvonex.media.player.CyvoNexPlayer;
import cn.com.cyvonex.media.player.DynamicPlayer;
import cn.com.cyvonex.media.widget.VkVoiceDialog;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.study.baseelement.BaseActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import apphost.AppDriver;
import kids.KidsManager;
import router.RouterHelper2;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    private static final String SEEN = "POST /api/android/pad/material/video/alreadySeen";
    private static final String VIDEO = "https://media.example/preclass/7001.mp4";

    @Before
    public void signedIn() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson("{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":["
                + "{\"id\":\"11\",\"englishName\":\"Amy\"},{\"id\":\"12\",\"englishName\":\"Bob\"}]}", AccountInfo.class));
        new AppDriver().settle(1000); // signing in opens the home first
    }

    private static BaseActivity screen(AppDriver driver) {
        RouterHelper2.getInstance().build("/setting/root").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart("com.cyvonex.study.user_manager.ui.SettingActivity", 10000));
        return (BaseActivity) driver.top();
    }

    /** P7-19: the seen mark is sent with the current kid's id and reported as done. */
    @Test
    public void watchedVideoMarkedSeenForCurrentKid() {
        KidsManager.INSTANCE.setCurrentKidId(12);
        AppDriver driver = new AppDriver();
        List<Boolean> results = new ArrayList<>();
        MediaNetUtils.saveSeenStatus(screen(driver), "7001", results::add);
        driver.settle(1000);
        assertEquals(List.of(true), results);
        assertTrue(StubServer.STORE.get("videoSeen").getAsJsonArray("12").toString().contains("7001"));
    }

    /** P7-19: with two kids and none chosen nothing is sent and no result comes. */
    @Test
    public void noCurrentKidSendsNothing() {
        KidsManager.INSTANCE.setCurrentKidId(0); // none chosen, as after the pad's sign-in with two kids
        AppDriver driver = new AppDriver();
        List<Boolean> results = new ArrayList<>();
        MediaNetUtils.saveSeenStatus(screen(driver), "7001", results::add);
        driver.settle(1000);
        assertTrue(results.isEmpty());
        assertFalse(StubServer.REQUESTS.contains(SEEN));
    }

    private static CyvoNexPlayer player(AppDriver driver) {
        BaseActivity screen = screen(driver);
        CyvoNexPlayer player = new CyvoNexPlayer(screen);
        screen.addContentView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return player;
    }

    /** The device's connection: Wi-Fi or mobile data. */
    private static void connected(int type) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A playable video of a minute; an error at errorAt ms when errorAt > 0. */
    private static void video(String url, int errorAt) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
        if (errorAt > 0) {
            info.scheduleErrorAtOffset(errorAt, 1, -1004);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
    }

    /**
     * P7-11: a video that fails before playing is retried from the start; one that fails at 3 s
     * is retried from there.
     */
    @Test
    public void failedPlaybackRetriesFromWhereItStopped() {
        connected(ConnectivityManager.TYPE_WIFI);
        AppDriver driver = new AppDriver();
        CyvoNexPlayer player = player(driver);
        player.startPlay(VIDEO);
        driver.settle(300);
        assertEquals(7, player.getCurrentState());

        video(VIDEO, 3000);
        assertTrue(driver.click("重试"));
        driver.settle(500);
        assertEquals(2, player.getCurrentState());
        assertTrue(player.getCurrentPositionWhenPlaying() < 1000);

        driver.settle(3000);
        assertEquals(7, player.getCurrentState());
        video(VIDEO, 0);
        assertTrue(driver.click("重试"));
        driver.settle(300);
        assertEquals(2, player.getCurrentState());
        assertTrue(player.getCurrentPositionWhenPlaying() >= 2500);
    }

    /** P7-09: on mobile data a local file plays at once; a network video waits for the user's yes. */
    @Test
    public void mobileDataAsksBeforeNetworkVideoOnly() {
        connected(ConnectivityManager.TYPE_MOBILE);
        String local = "file:///sdcard/lesson/7001.mp4";
        video(local, 0);
        video(VIDEO, 0);
        AppDriver driver = new AppDriver();
        CyvoNexPlayer player = player(driver);
        player.startPlay(local);
        driver.settle(300);
        assertEquals(2, player.getCurrentState());

        player.startPlay(VIDEO);
        driver.settle(300);
        assertEquals(0, player.getCurrentState());
        assertTrue(driver.click("继续播放"));
        driver.settle(300);
        assertEquals(2, player.getCurrentState());
        assertEquals(VIDEO, player.getUrl());
    }

    /** P7-12: playing past a record point starts recording; a seek over another point does not. */
    @Test
    public void recordPointReachedByPlayingNotBySeeking() {
        connected(ConnectivityManager.TYPE_WIFI);
        video(VIDEO, 0);
        AppDriver driver = new AppDriver();
        BaseActivity screen = screen(driver);
        DynamicPlayer player = new DynamicPlayer(screen);
        screen.addContentView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        RecordInfo.RecordVideosBean early = new RecordInfo.RecordVideosBean();
        early.startTime = 1000;
        RecordInfo.RecordVideosBean late = new RecordInfo.RecordVideosBean();
        late.startTime = 3000;
        List<RecordInfo.RecordVideosBean> started = new ArrayList<>();
        player.setVideoRecordCallBack(started::add);
        player.setVideoAllCallBack(new CommonVideoCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                player.addPoint(List.of(early, late));
            }
        });
        player.startPlay(VIDEO);
        driver.settle(1500);
        assertEquals(List.of(early), started);

        player.seekTo(5000);
        driver.settle(1000);
        assertEquals(List.of(early), started);
        assertFalse(late.isRecord);
    }

    /** P7-10: the volume popup opens at the current level; showing it again closes it. */
    @Test
    public void volumePopupTogglesAndReportsLevel() {
        AppDriver driver = new AppDriver();
        List<Integer> levels = new ArrayList<>();
        VkVoiceDialog dialog = new VkVoiceDialog(screen(driver), 10f, levels::add);
        dialog.show(6f, 300, 600);
        assertTrue(dialog.isShowing());
        assertEquals(List.of(6), levels);
        dialog.show(6f, 300, 600);
        assertFalse(dialog.isShowing());
    }
}
