/*
 * Part P4, the older phone + password login of the study module (P4-09) reached by its route
 * /user/signup on a started pad, against the stub server: a release build sends it on to the account
 * login; a debug build with the "loginNative" switch keeps it, and its RSA-encrypted fields sign
 * in or are refused.
 */
package com.cyvonex.study.user_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;

import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.study.user_manager.ui.ChangeKidActivity;
import com.cyvonex.study.user_manager.ui.LoginActivity;
import com.cyvonex.study.utils.ApplicationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;
import kids.KidsManager;
import privacy.PrivacyConsent;
import router.RouterHelper2;
import stubserver.StubServer;
import welcome.WelcomePresenter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
public class StudyLoginTest {

    @Before
    public void startPad() {
        WelcomePresenter.homeEntered = false;
        PrivacyConsent.setAllowed(RuntimeEnvironment.getApplication(), true);
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class));
        // The started pad, signed out, ends on the account login before the route is opened.
        assertTrue(driver.waitForStart(com.cyvonex.module_account.activity.LoginActivity.class.getName(), 10000));
    }

    @After
    public void releaseAgain() {
        ApplicationHelper.setDebug(false);
    }

    private static AppDriver open() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/user/signup").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart(LoginActivity.class.getName(), 10000));
        return driver;
    }

    private static void signIn(AppDriver driver, String phone, String password) {
        ((EditText) driver.top().findViewById(R.id.editText_phone)).setText(phone);
        ((EditText) driver.top().findViewById(R.id.editText_pass)).setText(password);
        assertTrue(driver.click("登录"));
        driver.settle(2000);
    }

    /** P4-09: in a release build the route hands over to the account login. */
    @Test
    public void releaseBuildOpensAccountLogin() {
        AppDriver driver = open();
        assertTrue(driver.waitForStart(com.cyvonex.module_account.activity.LoginActivity.class.getName(), 10000));
        assertFalse(driver.top() instanceof LoginActivity);
    }

    /** P4-09: a wrong password is refused; 13800000000 / 123456 signs in and, with two kids, opens the chooser. */
    @Test
    public void debugLoginSignsInWithEncryptedFields() {
        ApplicationHelper.setDebug(true);
        WidgetSharePreUtil.saveBooleanData(RuntimeEnvironment.getApplication(), "loginNative", true);
        AppDriver driver = open();
        assertTrue(driver.waitForStart(LoginActivity.class.getName(), 10000));
        assertTrue(driver.top() instanceof LoginActivity);

        signIn(driver, "13800000000", "654321");
        assertEquals("登陆失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("", KidsManager.INSTANCE.getToken());
        assertTrue(driver.top() instanceof LoginActivity);

        signIn(driver, "13800000000", "123456");
        assertTrue(StubServer.REQUESTS.contains("GET /api/android/pad/user/getMine"));
        assertEquals("stub-token", KidsManager.INSTANCE.getToken());
        assertEquals(2, KidsManager.INSTANCE.getKids().size());
        assertEquals(ChangeKidActivity.class, driver.top().getClass());
    }
}
