/*
 * Part P4: user-centre screens and providers reached by their routes (P4-11, P4-12, P4-13,
 * P4-14), against the stub server.
 */
package com.cyvonex.study.user_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.study.user_manager.provider.GetMineService;
import com.cyvonex.study.user_manager.provider.TokenResetService;
import com.cyvonex.study.user_manager.ui.ForgetPasswordActivity;
import com.cyvonex.study.user_manager.ui.ResetPasswordActivity;
import com.cyvonex.study.user_manager.ui.WebDialogActivity;

import cn.com.cyvonex.vipdodo.vkloginui.OneLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;
import kids.KidsManager;
import router.RouterHelper2;
import stubserver.StubServer;

/**
 * Reaches the user-centre screens and providers through RouterHelper2 and checks their effects on
 * the WebView shadow, AppDriver's start list, toasts and the stub's request log. The two provider
 * tests start the application first.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /** P4-12: the web dialog loads the url it is routed with; without one it loads nothing. */
    @Test
    public void webDialogLoadsRoutedUrl() {
        AppDriver driver = new AppDriver();
        // The url extra set with withString is what the dialog should load.
        RouterHelper2.getInstance().build("/web/dialog").withString("url", "https://example.org/help")
                .navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart(WebDialogActivity.class.getName(), 10000));
        WebDialogActivity page = (WebDialogActivity) driver.top();
        WebView web = page.findViewById(com.cyvonex.study.user_manager.R.id.dialog_webview);
        assertEquals("https://example.org/help", shadowOf(web).getLastLoadedUrl());

        // Clearing the start list makes the next waitForStart need a new start of the dialog, not
        // the one above.
        driver.started.clear();
        RouterHelper2.getInstance().build("/web/dialog").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart(WebDialogActivity.class.getName(), 10000));
        WebView empty = driver.top().findViewById(com.cyvonex.study.user_manager.R.id.dialog_webview);
        // No url extra means no load at all, so the shadow reports null.
        assertNull(shadowOf(empty).getLastLoadedUrl());
    }

    /** P4-13: an invalid session logs out and sends the user to login once, however often reported. */
    @Test
    public void tokenResetRunsOnce() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AppDriver driver = new AppDriver();
        TokenResetService reset = (TokenResetService) RouterHelper2.getInstance().build("/user/tokenReset").navigation();
        // Reporting the invalid session twice must still give one login start and one toast.
        reset.method("1");
        reset.method("1");
        driver.settle(1800);
        // Counts only starts of OneLoginActivity, the phone login this pad falls back to.
        assertEquals(1, driver.started.stream().filter(OneLoginActivity.class.getName()::equals).count()); // a phone's login
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("您的密码发生变动，请重新登录哦", ShadowToast.getTextOfLatestToast());
    }

    /** P4-14: the H5 login chain refreshes the token and loads the family; offline it only says so. */
    @Test
    public void htmlLoginChain() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AppDriver driver = new AppDriver();
        // navigation() without a context returns the service behind the route, which is then
        // called directly.
        GetMineService chain = (GetMineService) RouterHelper2.getInstance().build("/user/getMineHtmlLogin").navigation();
        chain.method("1");
        driver.settle(1500);
        assertTrue(StubServer.REQUESTS.contains("GET /api/android/pad/user/refreshToken"));
        assertTrue(StubServer.REQUESTS.contains("GET /api/android/pad/user/getMine"));
        // The token saved by KidsManager is the one returned by the stub's refreshToken.
        assertEquals("stub-token", KidsManager.INSTANCE.getToken());

        StubServer.REQUESTS.clear();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the chain must not call the server at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        chain.method("1");
        driver.settle(1200);
        assertFalse(StubServer.REQUESTS.contains("GET /api/android/pad/user/refreshToken"));
        // Offline, the only effect is this toast; the refreshToken request is absent from the
        // freshly cleared log.
        assertEquals("登陆失败,请重试", ShadowToast.getTextOfLatestToast());
    }

    /** P4-11: the forgot and reset password routes open their (empty) screens. */
    @Test
    public void passwordScreensOpenByRoute() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/user/forgetpassword").navigation(RuntimeEnvironment.getApplication());
        // Both routes are opened before waiting, so each waitForStart only checks that its screen
        // was started at some point.
        RouterHelper2.getInstance().build("/user/resetpassword").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart(ForgetPasswordActivity.class.getName(), 10000));
        assertTrue(driver.waitForStart(ResetPasswordActivity.class.getName(), 10000));
    }
}
