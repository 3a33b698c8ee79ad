/*
 * Part P4: the settings screen's NPS survey (P4-03), cache measure and clear (P4-18) and Coocaa
 * check (P4-19), and the password change test screen (P4-10), after consent, against the stub
 * server.
 */
package com.cyvonex.study.user_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.EditText;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.study.user_manager.ui.SettingActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import apphost.AppDriver;
import router.RouterHelper2;
import stubserver.StubServer;

/**
 * Every test first casts the Robolectric application to BaseApplication and calls init; the cast
 * throws ClassCastException if the test run is configured with any other application class.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void started() {
        ((BaseApplication) app).init();
    }

    /**
     * Signs in with a fixed account whose only kid has id 11 and the name Amy, then waits 1000 ms
     * on a throwaway driver so that the home opened by sign-in has started before the test routes
     * anywhere else.
     */
    private static void signIn() {
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"11\",\"englishName\":\"Amy\"}]}", AccountInfo.class));
        new AppDriver().settle(1000); // signing in opens the home first
    }

    private static SettingActivity settings(AppDriver driver) {
        // Clearing the started list means waitForStart matches only a settings screen launched by
        // this call, not one left from an earlier call with the same driver, as in
        // accountCloseOfferedOffCoocaaOnly.
        driver.started.clear();
        RouterHelper2.getInstance().build("/setting/root").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart(SettingActivity.class.getName(), 10000));
        return (SettingActivity) driver.top();
    }

    /**
     * Returns the first shown text that begins with the clear-cache label, which carries the
     * measured size in brackets, or null if there is none; an assertEquals on null then fails with
     * a clear message.
     */
    private static String cacheLabel(AppDriver driver) {
        for (String text : driver.texts()) {
            if (text.startsWith("清除缓存")) {
                return text;
            }
        }
        return null;
    }

    /** P4-03: the survey shows the server's question; offline a score is not sent, online it is saved. */
    @Test
    public void npsScoreSubmitted() {
        signIn();
        AppDriver driver = new AppDriver();
        settings(driver).npsDialog();
        driver.settle(500);
        assertTrue(driver.texts().contains("您有多大可能把我们推荐给朋友？"));
        Dialog nps = ShadowDialog.getLatestDialog();
        // Selects score 8, the value the last assertion expects to find in the stub store.
        nps.findViewById(R.id.user_setting_nps8).performClick();

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        StubServer.REQUESTS.clear();
        nps.findViewById(R.id.dialog_right_btnnps).performClick();
        driver.settle(300);
        assertEquals("网络不给力，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(StubServer.REQUESTS.contains("POST /api/android/pad/homepage/feedback/nps/saveNpsFeedbackInfo"));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Reuses the same dialog, which the test expects to accept a second submit after the
        // offline refusal.
        nps.findViewById(R.id.dialog_right_btnnps).performClick();
        driver.settle(1000);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertFalse(nps.isShowing());
        // The stub keeps the submission under an entry keyed "3", and the score read from it must
        // be the 8 tapped above.
        assertEquals(8, StubServer.STORE.get("nps").getAsJsonObject("3").get("npsScore").getAsInt());
    }

    /** P4-18: the cache item measures the cache and files folders less the skipped names; clearing keeps those. */
    @Test
    public void cacheMeasuredAndClearedSkippingNamedFiles() throws Exception {
        signIn();
        File cached = new File(app.getCacheDir(), "pictures/big.bin");
        File patch = new File(app.getFilesDir(), "Sophix/patch.bin");
        cached.getParentFile().mkdirs();
        patch.getParentFile().mkdirs();
        // Writes 1 MiB to the cache folder and 3 MiB under files/Sophix. If both were counted the
        // label would show 4.00M; 1048576 / 1024 / 1024 gives the expected 1.00M, so the Sophix
        // folder is left out of the measure.
        Files.write(cached.toPath(), new byte[1024 * 1024]);
        Files.write(patch.toPath(), new byte[3 * 1024 * 1024]);

        AppDriver driver = new AppDriver();
        settings(driver);
        assertEquals("清除缓存 （1.00M）", cacheLabel(driver));
        assertTrue(driver.click("清除缓存 （1.00M）"));
        assertTrue(driver.click("确定"));
        driver.settle(300);
        assertFalse(cached.exists());
        assertTrue(patch.exists());
        // After the clear the label is measured again and shows zero, even though the 3 MiB patch
        // is still on disk.
        assertEquals("清除缓存 （0.00M）", cacheLabel(driver));
    }

    /** P4-19: not a Coocaa device, so the account can be closed here; on one (maker and channel) it can't. */
    @Test
    public void accountCloseOfferedOffCoocaaOnly() throws Exception {
        signIn();
        AppDriver driver = new AppDriver();
        settings(driver);
        assertTrue(driver.texts().contains("注销账号"));

        // Both the maker and the package's channel meta-data are set, since the test's own note
        // says a device needs both to count as this kind. The package's metaData may be null, so
        // an empty Bundle is created first.
        ShadowBuild.setManufacturer("coocaa");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putString("channel", "coocaa");
        // A fresh settings screen reads the changed device values again.
        settings(driver);
        assertFalse(driver.texts().contains("注销账号"));
    }

    /** P4-10: image code, then an SMS code for it, then the new password; an empty SMS code is refused. */
    @Test
    public void passwordChangedWithImageAndSmsCode() {
        // This test does not sign in first.
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/user/getimage").navigation(app);
        assertTrue(driver.waitForText("获取图片验证码", 10000));
        assertTrue(driver.click("获取图片验证码"));
        driver.settle(1000);
        assertEquals("获取成功", ShadowToast.getTextOfLatestToast());
        JsonObject images = StubServer.STORE.get("imageCodes");
        String imageCode = images.entrySet().iterator().next().getValue().getAsString();

        android.app.Activity screen = driver.top();
        ((EditText) screen.findViewById(R.id.editText_phone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.editText_pass)).setText(imageCode);
        assertTrue(driver.click("获取短信验证码"));
        driver.settle(1000);
        assertEquals("获取成功", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.mpasss)).setText("654321");
        assertTrue(driver.click("修改密码"));
        driver.settle(1000);
        assertEquals("修改失败，请重试400 验证码错误", ShadowToast.getTextOfLatestToast());

        // Reads the SMS code that the stub issued for the phone number.
        String smsCode = StubServer.STORE.get("smsCodes").get("13800000000").getAsString();
        ((EditText) screen.findViewById(R.id.mbbbb)).setText(smsCode);
        assertTrue(driver.click("修改密码"));
        driver.settle(1000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", StubServer.STORE.get("accounts").getAsJsonObject("13800000000").get("password").getAsString());
        // The delete button beside the phone field empties that field.
        screen.findViewById(R.id.user_login_phone_delete).performClick();
        assertEquals("", ((EditText) screen.findViewById(R.id.editText_phone)).getText().toString());
    }
}
