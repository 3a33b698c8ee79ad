/*
 * Part P2, helpers the server or the remote config switch: the phone/tablet decision and its
 * refresh from the server's model lists (P2-19), the home screen's upgrade request, sent once
 * (P2-12), the server-driven popups (P2-11) and the offline-booster switch (P2-21), against the
 * stub server.
 */
package app.devicetype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Process;

import app.booster.BoosterConfigKeys;
import app.booster.BoosterSwitchManager;
import app.easydialog.EasyDialogHelper;
import app.easydialog.UpgradeDialogHelper;
import apphost.AppDriver;
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.libs.hybooster.HyBooster;
import cn.com.cyvonex.widget.dialog.EasyDialogSave;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.vipdodo.commonbus.bean.DeviceTypeModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import m9.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import router.RouterHelper2;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServerSwitchesTest {
    private static final String DEVICE_LISTS = "GET /adult-gw/adult-app/api/dodo-app/device/whiteList";
    private static final String POPUP_LIST = "GET /adult-gw/adult-app/api/dodo-app/mine/getAppPopupList";

    private static long served(String request) {
        return StubServer.REQUESTS.stream().filter(request::equals).count();
    }

    /** Lets the io thread and the main looper run until the condition holds (at most about 5 s), then a little more. */
    private static void settleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * P2-19: the local checks make this screen a phone; the server's refresh listing this model as a
     * pad is stored, turns the decision and restarts the app; a later answer without data keeps the
     * stored lists and the decision, and restarts nothing.
     */
    @Test
    public void serverListsTurnTheDecisionAndNullDataIsIgnored() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(DeviceTypeUtil.isPhoneCached());
        JsonObject data = StubServer.data();
        JsonElement lists = data.get("deviceWhiteList");
        try {
            JsonObject padModel = lists.deepCopy().getAsJsonObject();
            padModel.getAsJsonArray("pad").add(Build.MODEL);
            data.add("deviceWhiteList", padModel);
            StubServer.REQUESTS.clear();
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // earlier starts are not this test's
            }
            DeviceTypeUpdater.fetchDeviceType();
            settleUntil(() -> DeviceTypeUtil.cachedPhone == Boolean.FALSE);
            DeviceTypeModel stored = SharedPrefsUtil.getSerializable(app, DeviceTypeUtil.DEVICE_TYPE_LIST);
            assertTrue(stored.getPad().contains(Build.MODEL));
            assertEquals(Boolean.FALSE, DeviceTypeUtil.cachedPhone);
            Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));

            ShadowProcess.clearKilledProcesses();
            data.add("deviceWhiteList", JsonNull.INSTANCE);
            DeviceTypeUpdater.fetchDeviceType();
            settleUntil(() -> served(DEVICE_LISTS) == 2);
            stored = SharedPrefsUtil.getSerializable(app, DeviceTypeUtil.DEVICE_TYPE_LIST);
            assertTrue(stored.getPad().contains(Build.MODEL));
            assertFalse(DeviceTypeUtil.isPhoneCached());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            data.add("deviceWhiteList", lists);
        }
    }

    /** P2-12: the home screen asks on each load, but the popup list is requested once and its upgrade shown. */
    @Test
    public void upgradeRequestedOnceAndShown() throws Exception {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"11\",\"englishName\":\"Amy\"}]}", AccountInfo.class));
        AppDriver driver = new AppDriver();
        driver.settle(1000); // signing in opens the home first
        RouterHelper2.getInstance().build("/setting/root").navigation(RuntimeEnvironment.getApplication());
        driver.settle(1000);
        StubServer.REQUESTS.clear();

        UpgradeDialogHelper popupHelper = new UpgradeDialogHelper((BaseActivity) driver.top());
        popupHelper.requestUpgradeOnce();
        popupHelper.requestUpgradeOnce();
        assertTrue(driver.waitForText("发现新版本", 10000));
        popupHelper.requestUpgradeOnce();
        driver.settle(300);
        assertEquals(1, served(POPUP_LIST));
        assertTrue(driver.texts().contains("以后再说"));
    }

    /** P2-11: the server's popup shows; once kept as "don't show again" it is no longer sent, and the helper reports all done. */
    @Test
    public void serverPopupShownUntilSuppressed() throws Exception {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"11\",\"englishName\":\"Amy\"}]}", AccountInfo.class));
        AppDriver driver = new AppDriver();
        driver.settle(1000); // signing in opens the home first
        RouterHelper2.getInstance().build("/setting/root").navigation(RuntimeEnvironment.getApplication());
        driver.settle(1000);

        EasyDialogHelper popups = new EasyDialogHelper((BaseActivity) driver.top());
        popups.setPopEnabled(true);
        popups.queryDialogNet();
        assertTrue(driver.waitForText("新学期开始啦", 10000));

        EasyDialogSave.Companion.saveEasyPop(RuntimeEnvironment.getApplication(), "newTerm", 3);
        boolean[] allDone = {false};
        EasyDialogHelper again = new EasyDialogHelper((BaseActivity) driver.top());
        again.setPopEnabled(true);
        again.setDialogLisener(() -> allDone[0] = true);
        again.queryDialogNet();
        driver.settle(1500);
        assertTrue(allDone[0]);
    }

    /** P2-21: only webviewOffline "1" turns the booster on; another value turns it off; text that is no JSON changes nothing. */
    @Test
    public void offlineSwitchFollowsRemoteConfig() throws Exception {
        BoosterSwitchManager.getInstance().init(RuntimeEnvironment.getApplication());
        ConfigManager config = ConfigManager.getInstance();
        config.setConfig(BoosterConfigKeys.CONFIG_NAME_OFFLINE_SWITCH, "{\"webviewOffline\":\"0\"}");
        assertTrue(boosterDisabled());
        config.setConfig(BoosterConfigKeys.CONFIG_NAME_OFFLINE_SWITCH, "{\"webviewOffline\":\"1\"}");
        assertFalse(boosterDisabled());
        config.setConfig(BoosterConfigKeys.CONFIG_NAME_OFFLINE_SWITCH, "{off");
        assertFalse(boosterDisabled());
        config.setConfig(BoosterConfigKeys.CONFIG_NAME_OFFLINE_SWITCH, "{}");
        assertTrue(boosterDisabled());
    }

    /** The booster stand-in keeps the flag it is given and offers no getter (no caller reads it). */
    private static boolean boosterDisabled() throws ReflectiveOperationException {
        Field disabled = HyBooster.class.getDeclaredField("disabled");
        disabled.setAccessible(true);
        return disabled.getBoolean(HyBooster.getInstance());
    }
}
