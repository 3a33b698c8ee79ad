/*
 * Part P1, pad branch: a pad-sized screen starts through AppLifecycleTracker (P1-10) and the
 * launch screen's WelcomePresenter (P1-04). Signed in there, a password reset elsewhere ends the
 * session (P4-13).
 */
package welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.agreeweb.AgreeWebActivity;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.module_account.activity.LoginActivity;
import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.module_account.R;
import com.cyvonex.study.network.ComInterceptor;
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
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;
import app.devicetype.DeviceTypeUtil;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import privacy.PrivacyConsent;
import stubserver.StubServer;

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
        assertEquals(Boolean.FALSE, DeviceTypeUtil.cachedTablet);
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

    /**
     * P4-13, P4-23: signed in on the pad's login, once the password is reset (忘记密码, here on
     * another device) a request that still sends the token issued before it is answered 401; the
     * common-parameter interceptor opens the token reset, which signs out and says why.
     */
    @Test
    public void passwordResetElsewhereEndsTheSession() throws Exception {
        String phone = "13800000000";
        PrivacyConsent.setAllowed(RuntimeEnvironment.getApplication(), true);
        ((BaseApplication) RuntimeEnvironment.getApplication()).init(); // as after consent (PadHomeTest)
        AppDriver driver = new AppDriver();
        driver.launch(launcher());
        assertTrue(driver.waitForStart(LoginActivity.class.getName(), 10000));
        Activity login = driver.top();
        ((EditText) login.findViewById(R.id.loginPhone)).setText(phone);
        login.findViewById(R.id.loginTimer).performClick();
        driver.settle(800);
        ((EditText) login.findViewById(R.id.loginCode)).setText(StubServer.STORE.get("verifyCodes").get(phone).getAsString());
        ((CheckBox) login.findViewById(R.id.loginPrivacyagreementCheck)).setChecked(true);
        assertTrue(driver.click("登录"));
        driver.settle(1500);
        assertNotNull(AccountManager.INSTANCE.getAccountInfo());

        OkHttpClient device = new OkHttpClient();
        String host = StubServer.start();
        device.newCall(new Request.Builder().url(host + "pub/union-account/forgetPassword/verifyCode/send")
                .post(new FormBody.Builder().add("phone", phone).build()).build()).execute().close();
        String code = StubServer.STORE.get("verifyCodes").get(phone).getAsString();
        device.newCall(new Request.Builder().url(host + "pub/union-account/forgetPassword").post(new FormBody.Builder()
                .add("phone", phone).add("password", "newpass88").add("verifyCode", code).build()).build()).execute().close();

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ComInterceptor()).build();
        try (Response response = client.newCall(new Request.Builder()
                .url(host + "api/apptest/getUpgradePopupInfoForJJByVnAndOs").build()).execute()) {
            assertEquals(401, response.code());
        }
        driver.settle(2000);
        assertNull(AccountManager.INSTANCE.getAccountInfo());
        assertEquals("您的密码发生变动，请重新登录哦", ShadowToast.getTextOfLatestToast());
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
