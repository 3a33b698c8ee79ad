/*
 * Part P1, phone branch: the app's start from its launcher (P1-01, P1-03, P1-05) and the
 * redirects BaseApplication registers with the router (P1-02).
 */
package com.cyvonex.app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import cn.com.cyvonex.vipdodo.vkloginui.OneLoginActivity;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.privacy.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apphost.AppDriver;
import apphost.AppHost;
import privacy.PrivacyAgreement;
import router.RouterHelper2;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class);
    }

    private static void storeToken(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .edit().putString("token", token).commit();
    }

    /** P1-03, P1-05: a fresh start asks for consent; agreeing sets the app up and routes to login. */
    @Test
    public void freshStartAsksConsentThenRoutesToLogin() {
        AppDriver driver = new AppDriver();
        driver.launch(launcher());
        driver.settle(1500);
        assertEquals(PrivacyActivity.class, driver.top().getClass());
        assertFalse(AppHost.routeLost("/login/login"));

        assertTrue(driver.click("同意"));
        driver.settle(500);
        assertTrue(PrivacyAgreement.isAgreed(RuntimeEnvironment.getApplication()));
        assertTrue(driver.waitForStart(OneLoginActivity.class.getName(), 10000));
    }

    /** P1-05: disagreeing stores no consent and ends the start. */
    @Test
    public void disagreeingEndsTheStart() {
        AppDriver driver = new AppDriver();
        driver.launch(launcher());
        driver.settle(1500);
        assertTrue(driver.click("不同意"));
        driver.settle(500);
        assertFalse(PrivacyAgreement.isAgreed(RuntimeEnvironment.getApplication()));
        assertNull(driver.top());
        assertFalse(AppHost.routeLost("/login/login"));
    }

    /** P1-03: with consent given and a stored token the splash goes on to the diverter, then home. */
    @Test
    public void storedTokenGoesThroughTheDiverter() {
        PrivacyAgreement.saveAgreement(RuntimeEnvironment.getApplication(), true);
        storeToken("token-1");
        AppDriver driver = new AppDriver();
        driver.launch(launcher());
        driver.settle(1500);
        assertTrue(driver.waitForStart(DiverterActivity.class.getName(), 10000));
        assertTrue(driver.waitForStart("com.cyvonex.vipdodo.home.controller.MainActivity", 10000));
        assertFalse(AppHost.routeLost("/login/login"));
    }

    /** P1-03: a splash that is not its task's root finishes at once. */
    @Test
    public void splashNotTaskRootFinishes() {
        ActivityController<CornerSplashActivity> splash = Robolectric.buildActivity(CornerSplashActivity.class, launcher());
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.create();
        assertTrue(splash.get().isFinishing());
    }

    /** P1-01, P1-02: init() registers the redirects of /app/aicourse, /app/evaluation, /app/mine. */
    @Test
    public void initRedirectsTabsToHome() {
        Application app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app).init();
        Postcard mine = RouterHelper2.getRouter().buildUri(Uri.parse("vkstudy://app/mine"));
        assertEquals("/app/home", mine.getPath());
        assertEquals("2", mine.getUri().getQueryParameter("tab"));
        assertEquals("0", RouterHelper2.getRouter().buildUri(Uri.parse("vkstudy://app/aicourse")).getUri().getQueryParameter("tab"));
        assertEquals("/app/agreeweb", RouterHelper2.getRouter().buildUri(Uri.parse("vkstudy://app/agreeweb")).getPath());
    }
}
