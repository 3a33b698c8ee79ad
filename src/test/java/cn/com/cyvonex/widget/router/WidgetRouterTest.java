/*
 * Part P6: links through the widget router as the app's screens pass them (RouterHelper with the
 * screen as context): a route opens its screen and an empty link fails (P6-01), the vkstudy://
 * actions (P6-02) and the dialogs they open (P6-03, P6-05, P6-06, P6-07), the expired-replay
 * tip before a playback (P6-08), signed in, against the
 * stub server.
 */
package cn.com.cyvonex.widget.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.widget.bean.RefreshEventBean;
import cn.com.cyvonex.widget.dialog.EasyCommonDialog;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.study.user_manager.ui.SettingActivity;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import apphost.AppDriver;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetRouterTest {
    private static final String ACCOUNT = "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":["
            + "{\"id\":\"11\",\"englishName\":\"Amy\"}]}";

    private final AppDriver driver = new AppDriver();
    private android.app.Dialog homeDialog;

    @Before
    public void started() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(ACCOUNT, AccountInfo.class));
        new AppDriver().settle(1000); // signing in opens the home first
    }

    /** The settings screen, opened through the widget router as a route. */
    private Activity openScreen() {
        assertTrue(RouterHelper.navigation("/setting/root", 0, true, RuntimeEnvironment.getApplication()));
        assertTrue(driver.waitForStart(SettingActivity.class.getName(), 10000));
        assertEquals(SettingActivity.class, driver.top().getClass());
        homeDialog = ShadowDialog.getLatestDialog(); // the home's own pop-ups, if any
        return driver.top();
    }

    private static String link(String action, String name, String json) {
        return action + "?" + name + "=" + Uri.encode(json);
    }

    /** P6-01: a route opens its screen; an empty link does nothing, answers false and reports it. */
    @Test
    public void routeOpensScreenAndEmptyLinkFails() {
        List<String> events = new ArrayList<>();
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, properties) -> {
            events.add(properties.optString("event_id"));
            return true;
        });
        Activity screen = openScreen();
        assertFalse(RouterHelper.navigation("", 0, true, screen));
        driver.settle(300);
        assertTrue(events.contains("study_center_router_fail"));
        // A request code needs an activity to answer to.
        assertFalse(RouterHelper.navigation("/setting/root", 7, true, RuntimeEnvironment.getApplication()));
    }

    public static class Refreshes {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onRefresh(RefreshEventBean bean) {
            types.add(bean.type);
        }
    }

    /** P6-02: a task reward asks the server and follows the routes it answers; it needs a screen. */
    @Test
    public void taskRewardFollowsAnsweredRoutes() {
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        String reward = link("vkstudy://ironman/receiveTaskReward", "param", "{\"taskId\":\"7\"}");
        // From the application (no screen) the reward is not asked for.
        assertTrue(RouterHelper.navigation(reward, 0, true, RuntimeEnvironment.getApplication()));
        driver.settle(300);
        assertNull(StubServer.STORE.get("taskAwards"));

        Activity screen = openScreen();
        assertTrue(RouterHelper.navigation(reward, 0, true, screen));
        driver.settle(1000);
        assertEquals("7", StubServer.STORE.get("taskAwards").getAsJsonObject("0").get("taskId").getAsString());
        // The answer names the home refresh and the task-list refresh.
        assertEquals(List.of(0, 1), refreshes.types);
        EventBus.getDefault().unregister(refreshes);
    }

    /** P6-03: a server-configured popup shows; bad JSON shows nothing. */
    @Test
    public void popupWindowShowsItsDataAndIgnoresBadJson() {
        FragmentActivity screen = (FragmentActivity) openScreen();
        RouterHelper.navigation("vkstudy://common/popupWindow?data=" + Uri.encode("{tittle"), screen);
        driver.settle(300);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("dialog"));

        RouterHelper.navigation(link("vkstudy://common/popupWindow", "data",
                "{\"popupType\":\"notice\",\"popupSize\":\"SMALL\",\"tittle\":\"New term\"}"), screen);
        driver.settle(300);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("dialog") instanceof EasyCommonDialog);
    }

    /** P6-05: the trial alert shows its text with "知道了"; on a finishing screen it is not shown. */
    @Test
    public void trialAlertShowsUnlessScreenIsFinishing() {
        Activity screen = openScreen();
        RouterHelper.navigation("vkstudy://common/trailAlert?text=" + Uri.encode("Trial ended"), screen);
        assertTrue(driver.waitForText("Trial ended", 10000));
        assertTrue(driver.texts().contains("知道了"));
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.dismiss();

        screen.finish();
        RouterHelper.navigation("vkstudy://common/trailAlert?text=" + Uri.encode("Late"), screen);
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    /** P6-06: a VK alert shows its title and buttons; bad JSON is swallowed. */
    @Test
    public void vkAlertShowsAndSwallowsBadJson() {
        Activity screen = openScreen();
        assertTrue(RouterHelper.navigation("vkstudy://common/vkalert?data=" + Uri.encode("{title:"), 0, true, screen));
        assertSame(homeDialog, ShadowDialog.getLatestDialog());

        RouterHelper.navigation(link("vkstudy://common/vkalert", "data", "{\"type\":2,\"title\":\"Notice\",\"content\":"
                + "\"Class moved\",\"buttons\":[{\"status\":1,\"title\":\"OK\"}]}"), screen);
        assertTrue(driver.waitForText("Notice", 10000));
        assertTrue(driver.texts().contains("Class moved"));
    }

    /** P6-08: before a playback the server is asked; an expired replay shows the QR tip instead. */
    @Test
    public void expiredReplayShowsQrTip() {
        Activity screen = openScreen();
        RouterHelper.navigation("vkstudy://classroom/normalplayback?studentId=11&classId=9002&roomType=1", screen);
        driver.settle(800);
        assertEquals("9002", StubServer.STORE.get("playbackTipChecks").getAsJsonObject("0").get("onlineClassId").getAsString());
        assertTrue(driver.texts().contains("回放已过期，扫码联系老师"));
    }

    /** P6-07: the task detail alert shows the task; a bad parameter shows nothing. */
    @Test
    public void taskDetailAlertShowsTaskAndIgnoresBadParam() {
        Activity screen = openScreen();
        RouterHelper.navigation("vkstudy://ironman/jarvisTaskAlert?param=" + Uri.encode("[oops"), screen);
        assertSame(homeDialog, ShadowDialog.getLatestDialog());

        RouterHelper.navigation(link("vkstudy://ironman/jarvisTaskAlert", "param", "{\"name\":\"Read 3 books\","
                + "\"detail\":\"Read three picture books\",\"progressRate\":\"1/3\"}"), screen);
        assertTrue(driver.waitForText("Read 3 books", 10000));
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
