/*
 * Part P7, H5 media: the player test bench (P7-01) with the media view (P7-02) and its HD
 * controller (P7-05); the replay (P7-04), live (P7-03) and multi-video (P7-06) controllers, whose
 * callers are not in the build (or none is found), held in a screen as H5MediaView holds them.
 */
package cn.com.cyvonex.h5media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyvonex.h5media.bean.BaseConfig;
import cn.com.cyvonex.h5media.bean.Media;
import cn.com.cyvonex.h5media.player.EmptyPlayer;
import cn.com.cyvonex.h5media.protocol.BaseCallBack;
import cn.com.cyvonex.h5media.protocol.control.ClassControl;
import cn.com.cyvonex.h5media.protocol.control.MultiVideoControl;
import cn.com.cyvonex.h5media.protocol.control.ReplayVideoControl;
import cn.com.cyvonex.h5media.ui.SplashPlayerActivity;
import cn.com.cyvonex.media.R;
import com.cyvonex.app.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apphost.AppDriver;
import router.RouterHelper2;

@RunWith(RobolectricTestRunner.class)
public class H5MediaTest {
    private static final String VIDEO = "https://media.example/class/9001.mp4";
    /** The address the test bench plays (a fixed one of its own; the player never fetches it here). */
    private static final String BENCH_VIDEO = "https://video.example/class/vft/c431b45c448e4d15bfc536334d2a34f9.mp4";

    /** A screen on Wi-Fi holding the media layer's container, with a playable minute of video. */
    private static RelativeLayout mediaView(AppDriver driver) {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));

        RouterHelper2.getInstance().build("/setting/root").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart("com.cyvonex.study.user_manager.ui.SettingActivity", 10000));
        Activity screen = driver.top();
        RelativeLayout mediaView = new RelativeLayout(screen);
        screen.addContentView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mediaView;
    }

    /**
     * P7-01, P7-02, P7-05: the player test bench puts the HD controller in its media view and
     * plays; a rate that is no number only toasts, rate 0 pauses, 1.5 resumes at that speed.
     */
    @Test
    public void testBenchRateZeroPausesBadRateToasts() {
        AppDriver driver = new AppDriver();
        mediaView(driver);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BENCH_VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity bench = driver.launch(new Intent(RuntimeEnvironment.getApplication(), SplashPlayerActivity.class));
        assertTrue(driver.click("setUrl"));
        driver.settle(1000);
        EmptyPlayer video = bench.findViewById(R.id.empty_player);
        assertEquals(2, video.getCurrentState());
        TextView log = bench.findViewById(R.id.class_control_log);
        assertTrue(log.getText().toString().contains("ClassStatus.Playing"));

        EditText rate = bench.findViewById(R.id.rate_value);
        rate.setText("abc");
        assertTrue(driver.click("rate"));
        assertEquals("请输入rate", ShadowToast.getTextOfLatestToast());
        assertEquals(2, video.getCurrentState());

        rate.setText("0");
        assertTrue(driver.click("rate"));
        driver.settle(100);
        assertEquals(5, video.getCurrentState());
        assertTrue(log.getText().toString().contains("ClassStatus.Paused"));

        rate.setText("1.5");
        assertTrue(driver.click("rate"));
        driver.settle(300);
        assertEquals(2, video.getCurrentState());
        assertEquals(1.5f, video.getSpeed(), 0f);
    }

    /** P7-04: a replay seek to a negative time goes to the start, and the page hears the seek is over. */
    @Test
    public void negativeReplaySeekGoesToStart() {
        AppDriver driver = new AppDriver();
        RelativeLayout mediaView = mediaView(driver);
        List<Media> seekOver = new ArrayList<>();
        ReplayVideoControl control = new ReplayVideoControl(driver.top(), mediaView, new BaseCallBack() {
            @Override
            public void rpSeekOver(Media media) {
                seekOver.add(media);
            }
        }, null);
        Media media = new Media();
        media.mid = 1;
        media.url = VIDEO;
        media.config = new BaseConfig();
        media.config.rect = new BaseConfig.Rect();
        media.config.rect.w = 320;
        media.config.rect.h = 180;
        control.rpCreateMedia(Collections.singletonList(media));
        control.rpPrepareMedias(Collections.singletonList(media));
        driver.settle(500);
        control.rpPlayMedias(Collections.singletonList(media));
        driver.settle(2500);
        assertEquals(2, media.player.getCurrentState());

        Media seek = new Media();
        seek.mid = 1;
        seek.time = -5f;
        control.rpSeek(Collections.singletonList(seek));
        driver.settle(200);
        assertEquals(0f, seek.time, 0f);
        assertEquals(1, seekOver.size());
        assertTrue(media.player.getCurrentPositionWhenPlaying() < 1000);
        control.rpDestroyAllMedias();
    }

    /** P7-06: a video that was not preloaded is preloaded first, then played. */
    @Test
    public void notPreloadedVideoIsPreloadedThenPlayed() {
        AppDriver driver = new AppDriver();
        RelativeLayout mediaView = mediaView(driver);
        MultiVideoControl control = new MultiVideoControl(driver.top(), mediaView, new BaseCallBack());
        control.playMedia(VIDEO, 0);
        driver.settle(1000);
        EmptyPlayer player = mediaView.findViewWithTag(VIDEO);
        assertEquals(VIDEO, player.getUrl());
        assertEquals(2, player.getCurrentState());
        control.onDestroy();
    }

    /** P7-03: a live frame with no data or no stream id is dropped; one for a live window shows there. */
    @Test
    public void liveFrameShownOnlyWithDataAndStream() {
        AppDriver driver = new AppDriver();
        RelativeLayout mediaView = mediaView(driver);
        ClassControl control = new ClassControl(driver.top(), mediaView, new BaseCallBack(), null);
        Media media = new Media();
        media.mid = 7;
        media.type = 3;
        media.videoInfo = new Media.VideoInfo();
        media.videoInfo.streamId = "teacher";
        media.config = new BaseConfig();
        media.config.rect = new BaseConfig.Rect();
        media.config.rect.w = 160;
        media.config.rect.h = 90;
        control.skCreateMedia(Collections.singletonList(media), null);
        byte[] frame = new byte[4 * 4 * 3 / 2];

        control.skPushVideoData("teacher", new byte[0], 4, 4);
        control.skPushVideoData("", frame, 4, 4);
        assertEquals(android.view.View.INVISIBLE, media.glPlayer.getVisibility());

        control.skPushVideoData("teacher", frame, 4, 4);
        assertEquals(android.view.View.VISIBLE, media.glPlayer.getVisibility());
        control.onDestroy();
    }
}
