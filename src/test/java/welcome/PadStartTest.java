/*
 * Part P1, pad branch: a pad-sized screen starts through AppLifecycleTracker (P1-10) and the
 * launch screen's WelcomePresenter (P1-04).
 */
package welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.agreeweb.AgreeWebActivity;
import com.cyvonex.module_account.activity.LoginActivity;
import com.cyvonex.app.splash.CornerSplashActivity;
import com.lorsanex.bobbyclass.application.AppBootstrap;
import com.lorsanex.bobbyclass.application.AppLifecycleTracker;
import com.lorsanex.bobbyclass.home.func.newHome.NewHomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apphost.AppDriver;
import app.devicetype.DeviceTypeUtil;
import privacy.PrivacyConsent;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
public class PadStartTest {
    @Before
    public void newProcess() {
        // Each start is a new process: home not entered yet, no account held in memory.
        WelcomePresenter.homeEntered = false;
        AccountManager.INSTANCE.clearAccountInfo();
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class);
    }

    /** P1-04: the pad start asks for consent in its own dialog; signed out it opens the pad login. */
    @Test
    public void padStartAsksConsentThenOpensHome() {
        assertEquals(Boolean.FALSE, DeviceTypeUtil.cachedPhone);
        AppDriver driver = new AppDriver();
        driver.launch(launcher());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(driver.click("同意"));
        driver.settle(2000);
        assertTrue(PrivacyConsent.isAllowed(RuntimeEnvironment.getApplication()));
        assertTrue(driver.waitForStart(LoginActivity.class.getName(), 10000));
    }

    /** P1-04: with consent stored there is no dialog; signed in with one kid, home opens. */
    @Test
    public void storedConsentSkipsTheDialog() {
        PrivacyConsent.setAllowed(RuntimeEnvironment.getApplication(), true);
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"babys\":[{\"id\":\"7\"}]}", AccountInfo.class));
        AppDriver driver = new AppDriver();
        driver.launch(launcher());
        driver.settle(2000);
        assertFalse(driver.texts().contains("同意")); // the home's own pop-ups may show, not the consent
        assertTrue(driver.waitForStart(NewHomePageActivity.class.getName(), 10000));
    }

    /** P1-10: the pad set-up tracks the current activity and bootstraps on the first other screen. */
    @Test
    public void trackerFollowsActivities() {
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(RuntimeEnvironment.getApplication(), AgreeWebActivity.class));
        assertEquals(AgreeWebActivity.class.getName(), AppLifecycleTracker.currentActivityName);
        assertTrue(AppBootstrap.initialized);
    }
}
