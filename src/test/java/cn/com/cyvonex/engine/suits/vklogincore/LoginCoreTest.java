/*
 * Part P5, the login core after the start: account config checks (P5-25), logout through the
 * facade (P5-26) and the Geetest captcha interceptor on a 410 and on a normal answer (P5-27).
 */
package cn.com.cyvonex.engine.suits.vklogincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.engine.suits.vklogincore.gt3.CaptchaCheckInterceptor;
import cn.com.cyvonex.vipdodo.vkloginui.OneLoginActivity;

import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.vipdodo.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;
import apphost.AppHost;
import ek.EnvironmentConfig;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class LoginCoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void started() {
        AppHost.resetLoginCore();
        ((BaseApplication) app).init();
    }

    /** P5-25: a debug start without an account app id is refused; a release start keeps it empty. */
    @Test
    public void debugStartNeedsAppId() {
        AccountConfig.INSTANCE.setAppId("");
        assertThrows(IllegalArgumentException.class, () -> AccountManager.INSTANCE.init(app, true));
        AccountManager.INSTANCE.init(app, false);
        assertEquals("", AccountConfig.INSTANCE.getAppId());
    }

    /** P5-26: logging out clears the account and the app opens its login screen. */
    @Test
    public void logoutOpensLogin() {
        AppDriver driver = new AppDriver();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"11\"}]}", AccountInfo.class));
        driver.settle(300);
        AccountController.INSTANCE.logout();
        driver.settle(1000);
        assertNull(AccountManager.INSTANCE.getAccountInfo());
        assertTrue(driver.waitForStart(OneLoginActivity.class.getName(), 10000));
    }

    /**
     * P5-27: from the start, the password sign-in after three wrong passwords is answered 410; the
     * account's client opens the captcha, and cancelling it shows no error.
     */
    @Test
    public void accountClientOpensCaptchaOn410() {
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, CornerSplashActivity.class));
        driver.settle(1500);
        assertTrue(driver.click("同意"));
        driver.settle(1000);
        assertTrue(driver.click("密码登录"));
        driver.settle(500);
        Activity screen = driver.top();
        ((EditText) screen.findViewById(R.id.new_edit_user_phone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.user_password)).setText("000000");
        ((CheckBox) screen.findViewById(R.id.chatBox_agreement)).setChecked(true);
        for (int i = 0; i < 3; i++) {
            assertTrue(driver.click("登录"));
            driver.settle(1000);
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(driver.click("登录"));
        assertTrue(driver.waitForText("Captcha unavailable (gt )", 10000));
        assertTrue(driver.click("Cancel"));
        driver.settle(1000);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * P5-27: an answer other than 410 passes through the captcha interceptor unchanged, and so does
     * a 410 whose body isn't the captcha's JSON, its body still readable.
     */
    @Test
    public void captchaInterceptorPassesNormalAnswer() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CaptchaCheckInterceptor()).build();
        String url = System.getProperty(EnvironmentConfig.HOST_PROPERTY).replaceAll("/$", "")
                + "/pub/union-account/region/list";
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("\"countryCode\":\"852\""));
        }
        for (String body : new String[]{"{\"msg\":\"GONE\"}", "gone"}) {
            OkHttpClient gone = new OkHttpClient.Builder().addInterceptor(new CaptchaCheckInterceptor())
                    .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(410).message("Gone").body(ResponseBody.create(MediaType.parse("application/json"), body)).build())
                    .build();
            try (Response response = gone.newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(410, response.code());
                assertEquals(body, response.body().string());
            }
        }
    }
}
