/*
 * Part P3: the web audio player that the start registers as JS module "audio" (P3-04, P3-05,
 * P2-15), its foreground service and notification (P3-06, P3-07), the countdown (P3-09) and the
 * notification's trampoline (P3-08). Pages call the module through the hybrid engine's registry.
 */
package com.cyvonex.app.lib.audio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.eventbus.InvokeJsEvent;
import com.cyvonex.app.lib.audio.player.core.AudioService;
import com.cyvonex.app.lib.audio.player.notification.AudioDispatchActivity;
import com.cyvonex.app.lib.audio.player.notification.AudioNotificationBuilder;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.libs.hyper.webview.HyperResponse;
import com.cyvonex.libs.hyper.webview.HyperWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.audio.AudioPlayerController;
import apphost.AppDriver;
import user.UserInfoManager;

/**
 * Each test starts from an initialised application with a fresh status collector on the default
 * EventBus and a new page to dispatch from; the shadow media player knows SONG as a playable
 * track.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    /**
     * started() registers this URL with the shadow media player, so a data source set to it can be
     * prepared and played.
     */
    private static final String SONG = "http://127.0.0.1/song1.mp3";

    /**
     * Statuses are kept in arrival order, so a test reads the last entry to see the module's most
     * recent answer to the page.
     */
    public static class Events {
        public final List<Integer> statuses = new ArrayList<>();

        @Subscribe
        public void on(InvokeJsEvent event) {
            // optInt gives 0 when an event's data has no "status", so such events add a 0 rather
            // than being skipped.
            statuses.add(event.data.optInt("status"));
        }
    }

    /**
     * JUnit makes a new test instance per test, so each test's list starts empty.
     */
    private final Events events = new Events();
    private Application app;
    private HyperWebView page;

    @Before
    public void started() {
        app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app).init();
        // Registered before any dispatch so that the very first status, such as the 201 for a
        // pause without a playlist, is caught.
        EventBus.getDefault().register(events);
        page = new HyperWebView(app, null);
        // MediaInfo(180000, 0) makes a 180-second track with no preparation delay, so playback can
        // begin within the short settle that follows a play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    @After
    public void stopped() {
        // The default EventBus outlives the test; without this, collectors from earlier tests
        // would keep receiving events.
        EventBus.getDefault().unregister(events);
    }

    /**
     * The answer is stored in a one-element array because the lambda cannot assign a local; if the
     * callback has not run by the time dispatch returns, call returns null.
     */
    private JSONObject call(String method, String args) {
        JSONObject[] answer = new JSONObject[1];
        assertTrue(HyperEngine.dispatch(page, "audio", method, args, data -> answer[0] = ((HyperResponse) data).getData()));
        return answer[0];
    }

    /** P3-04, P3-05, P2-15: before a playlist, controls answer 201; then a page plays and pauses. */
    @Test
    public void pagePlaysAndPausesThroughTheAudioModule() {
        assertTrue(HyperEngine.hasModule("audio"));
        call("pause", "{}");
        // With no playlist yet, the module reports a pause attempt as status 201.
        assertEquals(Integer.valueOf(201), events.statuses.get(events.statuses.size() - 1));

        JSONObject init = call("init", "{\"businessCode\":\"fm\",\"targetUrl\":\"/app/fm\",\"songsList\":"
                + "[{\"audio\":\"" + SONG + "\",\"cname\":\"歌\",\"ename\":\"Song\",\"storyId\":7}]}");
        assertTrue(init.optBoolean("result"));
        call("play", "{\"index\":0}");
        // Settling lets the player's start run on the looper before isPlaying is checked.
        new AppDriver().settle(300);
        assertTrue(AudioPlayerController.initWithContext(app).isPlaying());
        assertTrue(events.statuses.contains(101));

        call("pause", "{}");
        assertFalse(AudioPlayerController.initWithContext(app).isPlaying());
        assertEquals(Integer.valueOf(102), events.statuses.get(events.statuses.size() - 1));

        // P3-05: logging out releases the active player.
        UserInfoManager.getInstance(app).logout(true);
        assertFalse(AudioPlayerController.initWithContext(app).isActive());
        assertEquals(Integer.valueOf(199), events.statuses.get(events.statuses.size() - 1));
    }

    /** P3-09: a timed stop set from the page pauses playback when it runs out. */
    @Test
    public void timeOffPausesWhenItRunsOut() {
        call("init", "{\"songsList\":[{\"audio\":\"" + SONG + "\",\"cname\":\"歌\",\"ename\":\"Song\"}]}");
        call("play", "{\"index\":0}");
        AppDriver driver = new AppDriver();
        driver.settle(300);
        // Settling 1500 ms afterwards is enough for a time of 1 to run out.
        assertTrue(call("time_off", "{\"time\":1}").optBoolean("result"));
        assertTrue(AudioPlayerController.initWithContext(app).isPlaying());
        driver.settle(1500);
        assertFalse(AudioPlayerController.initWithContext(app).isPlaying());
        AudioPlayerController.initWithContext(app).release();
    }

    /**
     * P3-06, P3-07: the page's play starts the player's service, which shows the playing song in
     * its notification, whose play/pause button pauses; closing the player stops the service and
     * its notification goes. A sticky restart's null intent shows the notification too.
     */
    @Test
    public void serviceShowsNotificationForPlayerCommandsAndNullIntent() {
        AppDriver driver = new AppDriver();
        call("init", "{\"songsList\":[{\"audio\":\"" + SONG + "\",\"cname\":\"歌\",\"ename\":\"Song\"}]}");
        call("play", "{\"index\":0}");
        driver.settle(300);
        assertTrue(AudioPlayerController.initWithContext(app).isPlaying());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Notification id 10001 is the one the service also uses for its foreground notification,
        // checked below.
        Notification shown = shadowOf(notifications).getNotification(10001);
        assertNotNull(shown);
        // Inflates the notification's RemoteViews to read its text, which joins cname and ename
        // with a space: "歌" and "Song" give "歌 Song".
        TextView song = shown.contentView.apply(app, null).findViewById(R.id.notification_content_tv);
        assertEquals("歌 Song", song.getText().toString());

        // The same broadcast the notification's play/pause button sends; with the song playing, it
        // toggles to paused.
        app.sendBroadcast(new Intent(AudioNotificationBuilder.AUDIO_PLAYER_OPERATION_PLAY_PAUSE));
        driver.settle(100);
        assertFalse(AudioPlayerController.initWithContext(app).isPlaying());

        AudioPlayerController.initWithContext(app).release();
        driver.settle(100);
        assertNull(shadowOf(notifications).getNotification(10001));

        // Built directly, apart from the player, so that onStartCommand can be given the null
        // intent a sticky restart delivers.
        AudioService service = Robolectric.buildService(AudioService.class).create().get();
        service.onStartCommand(null, 0, 1);
        assertEquals(10001, shadowOf(service).getLastForegroundNotificationId());
    }

    /** P3-08: the notification trampoline with another action just finishes. */
    @Test
    public void dispatchWithOtherActionJustFinishes() {
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(app, AudioDispatchActivity.class).setAction("other").putExtra("targetUrl", "/app/fm"));
        // The single entry is the dispatcher's own start; with an action other than its own, it
        // opens nothing more and finishes, leaving no top activity.
        assertEquals(1, driver.started.size());
        assertNull(driver.top());
    }
}
