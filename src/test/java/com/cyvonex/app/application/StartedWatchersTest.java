/*
 * What the Application starts beside the screens: the top activity (P7-13), the offline warning
 * on the screens it watches (P7-08), the remote-config flags (P7-14) and, on a pad, the account
 * layer's post-login save (P5-22, P5-23), against the stub server.
 */
package com.cyvonex.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.com.cyvonex.baseappfk.netcheck.TopActUtils;
import cn.com.cyvonex.baseappfk.utils.EMASHelper;
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;

import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.study.user_manager.ui.ChangeKidActivity;
import com.cyvonex.study.user_manager.ui.ForgetPasswordActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import apphost.AppDriver;
import kids.KidsManager;
import m9.ConfigManager;
import privacy.PrivacyConsent;
import router.RouterHelper2;

@RunWith(RobolectricTestRunner.class)
public class StartedWatchersTest {

    private static void dropNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** P7-13, P7-08: the running screen is the top activity; a drop warns once on it, not twice. */
    @Test
    public void networkDropWarnsOncePerScreen() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/user/forgetpassword").navigation(RuntimeEnvironment.getApplication());
        driver.settle(1000);
        assertTrue(driver.top() instanceof ForgetPasswordActivity);
        assertSame(driver.top(), TopActUtils.getTopAct());

        dropNetwork();
        driver.settle(3000);
        assertFalse(driver.texts().contains("去设置"));
        driver.settle(2500);
        assertTrue(driver.texts().contains("去设置"));
        assertTrue(driver.click("取消"));

        dropNetwork();
        driver.settle(6000);
        assertFalse(driver.texts().contains("去设置"));
    }

    /** P7-14: a remote-config value reaches the flag the login screens read. */
    @Test
    public void remoteConfigSetsFlag() {
        assertFalse(EMASHelper.getAccountLogin(RuntimeEnvironment.getApplication()));
        ConfigManager.getInstance().setConfig("account_login", "{\"open\":\"1\"}");
        assertTrue(EMASHelper.getAccountLogin(RuntimeEnvironment.getApplication()));
    }

    /**
     * P5-22, P5-23: on a pad a sign-in of the login core is saved by the account layer, which opens
     * the kid chooser once; the chooser's own account sync saves again without re-routing.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
    public void padSignInIsSavedAndRoutedOnce() {
        PrivacyConsent.setAllowed(RuntimeEnvironment.getApplication(), true);
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class));
        driver.settle(3000);
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson("{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],"
                + "\"babys\":[{\"id\":\"11\",\"englishName\":\"Amy\"},{\"id\":\"12\",\"englishName\":\"Mum\"}]}",
                AccountInfo.class));
        driver.settle(3000);
        assertEquals(1, Collections.frequency(driver.started, ChangeKidActivity.class.getName()));
        assertEquals("stub-token", KidsManager.INSTANCE.getToken());
        assertEquals(2, KidsManager.INSTANCE.getKids().size());
    }
}
