/*
 * Part P8: the phone home shell after sign-in (P8-01): routed from /app/home, its tabs switch by
 * tapping, and a tab index past the last one is ignored; the rate prompt over it (P8-10) and the
 * about screen (P8-06).
 */
package com.cyvonex.vipdodo.home.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.application.BaseApplication;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apphost.AppDriver;
import router.RouterHelper2;
import x2.AppVersionInfo;

@RunWith(RobolectricTestRunner.class)
public class PhoneHomeTest {
    private static final String ACCOUNT = "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":["
            + "{\"id\":\"11\",\"englishName\":\"Amy\"}]}";

    @Before
    public void signedIn() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(ACCOUNT, AccountInfo.class));
    }

    /** P8-01: tapping a tab shows it; a routed tab index of 3 leaves the shown tab as it is. */
    @Test
    public void homeTabsSwitchByTappingAndIgnoreTabThree() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/app/home").navigation(RuntimeEnvironment.getApplication());
        driver.settle(1000);
        MainActivity home = (MainActivity) driver.top();
        assertEquals(MainActivity.TAB_INDEX_SUBCLASS, home.currentTabIndex);

        assertTrue(driver.click("Assessment"));
        driver.settle(300);
        assertEquals(MainActivity.TAB_INDEX_EVALUATION, home.currentTabIndex);
        assertTrue(home.getFragment(MainActivity.TAB_INDEX_EVALUATION).isVisible());

        RouterHelper2.getInstance().build("/app/home").withInt("tab", 3).navigation(RuntimeEnvironment.getApplication());
        driver.settle(300);
        assertEquals(MainActivity.TAB_INDEX_EVALUATION, home.currentTabIndex);
    }

    /** P8-10: the rate prompt shows once, then is skipped within 90 days. */
    @Test
    public void ratePromptSkippedWithinNinetyDays() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/app/home").navigation(RuntimeEnvironment.getApplication());
        driver.settle(1000);
        new AppRatingPrompt(driver.top()).maybeShowRatePrompt();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.dismiss();
        new AppRatingPrompt(driver.top()).maybeShowRatePrompt();
        assertSame(first, ShadowDialog.getLatestDialog());
    }

    /** P8-06: the about screen shows the app's version. */
    @Test
    public void aboutShowsVersion() {
        AppDriver driver = new AppDriver();
        driver.settle(1000);
        RouterHelper2.getInstance().build("/app/about").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForText("V" + AppVersionInfo.getVersionName(), 10000));
    }
}
