/*
 * Issue 22: what every part sees after a phone sign-in from the launcher (consent, code login
 * with 13800000000): the kid handed to KidsManager, the sign-in listeners told, the pad's
 * sign-out, push binding and the remote-config values; issue 27: a password reset elsewhere signs
 * the phone out.
 */
package user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.module_account.activity.LoginActivity;
import cn.com.cyvonex.vipdodo.vkloginui.LoginWithVerifyCodeActivity;
import com.cyvonex.study.user_manager.ui.ChangeKidActivity;
import com.cyvonex.study.user_manager.ui.SettingActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;
import com.cyvonex.study.user_manager.utils.PushNetworkUtils;
import com.lorsanex.bobbyclass.home.func.newHome.NewHomePageActivity;
import com.lorsanex.bobbyclass.home.func.person.ui.PersonActivity;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import kids.KidsManager;
import privacy.PrivacyConsent;
import welcome.WelcomePresenter;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.vipdodo.R;
import com.lorsanex.bobbyclass.module_hyper.CommonWebActivity;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.messages.MessagePrefs;
import apphost.AppDriver;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AfterSignInTest {
    private static final String PHONE = "13800000000";

    /** From the launcher: consent, then the code login; returns once the phone home has started. */
    static AppDriver signIn() {
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class));
        driver.settle(1500);
        assertTrue(driver.click("同意"));
        driver.settle(1000);
        Activity code = driver.top();
        ((EditText) code.findViewById(R.id.new_edit_user_phone)).setText(PHONE);
        assertTrue(driver.click("获取验证码"));
        driver.settle(800);
        String sent = StubServer.STORE.get("verifyCodes").get(PHONE).getAsString();
        ((EditText) code.findViewById(R.id.user_verification_code)).setText(sent);
        ((CheckBox) code.findViewById(R.id.chatBox_agreement)).setChecked(true);
        assertTrue(driver.click("登录"));
        assertTrue(driver.waitForStart("com.cyvonex.vipdodo.home.controller.MainActivity", 10000));
        driver.settle(1500);
        return driver;
    }

    /** Issue 22.1: after sign-in the Me tab's web bridge page gets the kid the sign-in chose. */
    @Test
    public void webBridgeGetsSignedInKid() {
        AppDriver driver = signIn();
        assertTrue(driver.click("Me"));
        assertTrue(driver.waitForText("Web bridge", 10000));
        assertTrue(driver.click("Web bridge"));
        assertTrue(driver.waitForStart(CommonWebActivity.class.getName(), 10000));
        driver.settle(1000);
        WebView web = ((CommonWebActivity) driver.top()).getHyperView();
        AtomicReference<String> answers = new AtomicReference<>();
        web.evaluateJavascript("answers.join('; ')", answers::set);
        assertTrue(answers.get(), answers.get().contains("account: student 11, parent 1"));
    }

    /**
     * Issue 27.4 (P8-19): the session's token goes with each request, so after a password reset
     * elsewhere the next one signs out; issue 31.2: all of the session, so 随便看看 shows the visitor's home.
     */
    @Test
    public void passwordResetElsewhereSignsOut() throws Exception {
        AppDriver driver = signIn();
        OkHttpClient device = new OkHttpClient();
        String host = StubServer.start();
        device.newCall(new Request.Builder().url(host + "pub/union-account/forgetPassword/verifyCode/send")
                .post(new FormBody.Builder().add("phone", PHONE).build()).build()).execute().close();
        String code = StubServer.STORE.get("verifyCodes").get(PHONE).getAsString();
        device.newCall(new Request.Builder().url(host + "pub/union-account/forgetPassword").post(new FormBody.Builder()
                .add("phone", PHONE).add("password", "123456").add("verifyCode", code).build()).build()).execute().close();
        driver.started.clear();
        assertTrue(driver.click("Me")); // the Me tab's requests still send the old token
        assertTrue(driver.started.toString(), driver.waitForStart(LoginWithVerifyCodeActivity.class.getName(), 10000));
        assertTrue(driver.waitForText("获取验证码", 10000));
        assertNull(AccountManager.INSTANCE.getAccountInfo());
        driver.started.clear();
        assertTrue(driver.click("随便看看")); // the visitor's home, as after the Me tab's sign-out
        assertTrue(driver.started.toString(), driver.waitForText("你还没有登录哦", 10000));
        assertTrue(driver.texts().contains("去登录"));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup == null || !popup.isShowing()); // none of the account's pop-ups (coupons, bind)
    }

    /** Issue 22.2 (P3-13, P3-14): the sign-in listeners move the user space, so the message prefs are the user's. */
    @Test
    public void signInRenamesMessagePrefsForUser() {
        signIn();
        assertEquals("message@1", MessagePrefs.getPrefsName());
    }

    /** From the pad launcher, consent given and signed in with one kid, on the pad home. */
    static AppDriver padStartSignedIn() {
        WelcomePresenter.homeEntered = false;
        PrivacyConsent.setAllowed(RuntimeEnvironment.getApplication(), true);
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"11\",\"englishName\":\"Amy\"}]}", AccountInfo.class));
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class));
        driver.settle(2000);
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != null) {
            popup.dismiss(); // the home's own pop-ups (upgrade)
        }
        return driver;
    }

    /**
     * Issue 22.3 (P4-02): pad home -> kid profile -> Settings -> 退出登录 -> 确定 ends on the pad
     * login, signed out, in a cleared task: the home is gone.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
    public void padSettingsSignOutEndsOnPadLogin() {
        AppDriver driver = padStartSignedIn();
        Activity home = driver.top();
        assertTrue(home instanceof NewHomePageActivity);
        driver.top().findViewById(cn.com.cyvonex.homepage.R.id.user_wrapper).performClick();
        assertTrue(driver.waitForStart(PersonActivity.class.getName(), 10000));
        driver.settle(1000);
        driver.top().findViewById(cn.com.cyvonex.homepage.R.id.person_setting_wrapper).performClick();
        assertTrue(driver.waitForStart(SettingActivity.class.getName(), 10000));
        driver.settle(500);
        assertTrue(driver.click("退出登录"));
        assertTrue(driver.click("确定"));
        assertTrue(driver.started.toString(), driver.waitForStart(LoginActivity.class.getName(), 10000));
        driver.settle(1000);
        assertEquals(driver.started.toString(), LoginActivity.class, driver.top().getClass());
        assertTrue(UserInfoManager.from(driver.top()).getToken().isEmpty());
        assertFalse(KidsManager.INSTANCE.isLogin(false));
        assertTrue(home.isDestroyed());
    }

    /** Lets the app run until the condition holds, at most about this many milliseconds. */
    private static boolean until(AppDriver driver, BooleanSupplier condition, long millis) {
        for (long waited = 0; !condition.getAsBoolean(); waited += 200) {
            if (waited >= millis) {
                return false;
            }
            driver.settle(200);
        }
        return true;
    }

    /** Issue 22.4: the pad sign-in binds the device for push and keeps the binding; the Settings sign-out unbinds it. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
    public void padSignInBindsPushAndSignOutUnbinds() {
        WelcomePresenter.homeEntered = false;
        AccountManager.INSTANCE.clearAccountInfo();
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class));
        assertTrue(driver.click("同意"));
        assertTrue(driver.waitForStart(LoginActivity.class.getName(), 10000));
        driver.settle(500);
        Activity login = driver.top();
        ((EditText) login.findViewById(com.cyvonex.module_account.R.id.loginPhone)).setText(PHONE);
        login.findViewById(com.cyvonex.module_account.R.id.loginTimer).performClick();
        driver.settle(800);
        String sent = StubServer.STORE.get("verifyCodes").get(PHONE).getAsString();
        ((EditText) login.findViewById(com.cyvonex.module_account.R.id.loginCode)).setText(sent);
        ((CheckBox) login.findViewById(com.cyvonex.module_account.R.id.loginPrivacyagreementCheck)).setChecked(true);
        assertTrue(driver.click("登录"));
        assertTrue(until(driver, () -> StubServer.STORE.containsKey("pushBindings")
                && StubServer.STORE.get("pushBindings").size() == 1, 10000));
        driver.settle(500);
        JsonObject binding = StubServer.STORE.get("pushBindings").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("1", binding.get("user_id").getAsString());
        assertEquals("1", WidgetSharePreUtil.getStringData(login, PushNetworkUtils.INSTANCE.getBIND_USER_TOKEN(), ""));
        assertEquals(binding.get("push_token").getAsString(),
                WidgetSharePreUtil.getStringData(login, PushNetworkUtils.INSTANCE.getBIND_PUSH_TOKEN(), ""));

        assertTrue(driver.waitForStart(ChangeKidActivity.class.getName(), 10000));
        driver.settle(1000);
        assertTrue(driver.click("Amy"));
        assertTrue(driver.waitForStart(NewHomePageActivity.class.getName(), 10000));
        driver.settle(1000);
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != null) {
            popup.dismiss(); // the home's own pop-ups (upgrade)
        }
        driver.top().findViewById(cn.com.cyvonex.homepage.R.id.user_wrapper).performClick();
        assertTrue(driver.waitForStart(PersonActivity.class.getName(), 10000));
        driver.settle(1000);
        driver.top().findViewById(cn.com.cyvonex.homepage.R.id.person_setting_wrapper).performClick();
        assertTrue(driver.waitForStart(SettingActivity.class.getName(), 10000));
        driver.settle(500);
        assertTrue(driver.click("退出登录"));
        assertTrue(driver.click("确定"));
        assertTrue(until(driver, () -> StubServer.STORE.get("pushBindings").size() == 0, 10000));
    }

    /**
     * Issue 22.5 (P11-13): with the remote config fetched at start, switching the pad kid to the
     * adult asks the adult password; back on top, the home's header shows the adult (it reloads
     * it when started again).
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
    public void padSwitchToAdultAsksPassword() {
        WelcomePresenter.homeEntered = false;
        PrivacyConsent.setAllowed(RuntimeEnvironment.getApplication(), true);
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson("{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":["
                + "{\"id\":\"11\",\"englishName\":\"Amy\"},{\"id\":\"12\",\"englishName\":\"Mum\",\"adultIdentify\":\"1\"}],"
                + "\"kidAdultBinding\":[{\"kidId\":11,\"adultId\":12}]}", AccountInfo.class));
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class));
        assertTrue(driver.waitForStart(ChangeKidActivity.class.getName(), 10000));
        driver.settle(1000);
        assertTrue(driver.click("Amy"));
        assertTrue(driver.waitForStart(NewHomePageActivity.class.getName(), 10000));
        driver.settle(1000);
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != null) {
            popup.dismiss(); // the home's own pop-ups (upgrade)
        }
        driver.top().findViewById(cn.com.cyvonex.homepage.R.id.user_wrapper).performClick();
        assertTrue(driver.waitForStart(PersonActivity.class.getName(), 10000));
        driver.settle(1000);
        driver.top().findViewById(cn.com.cyvonex.homepage.R.id.person_change_parent).performClick();
        driver.settle(1000);
        assertTrue(driver.click("Mum"));
        driver.top().findViewById(cn.com.cyvonex.homepage.R.id.person_change_btn).performClick();
        driver.settle(500);
        Dialog adult = ShadowDialog.getLatestDialog();
        assertTrue(adult.isShowing());
        EditText password = adult.findViewById(com.cyvonex.study.user_manager.R.id.loginPwd);
        password.setText("000000");
        adult.findViewById(com.cyvonex.study.user_manager.R.id.dialog_right_btn).performClick();
        driver.settle(1000);
        assertEquals(Long.valueOf(11), KidsManager.INSTANCE.getCurrentKidId());
        password.setText("123456");
        adult.findViewById(com.cyvonex.study.user_manager.R.id.dialog_right_btn).performClick();
        assertTrue(until(driver, () -> Long.valueOf(12).equals(KidsManager.INSTANCE.getCurrentKidId()), 10000));
        driver.settle(500);
        if (driver.top() instanceof PersonActivity) {
            driver.top().findViewById(cn.com.cyvonex.homepage.R.id.common_back).performClick();
        }
        assertTrue(until(driver, () -> driver.top() instanceof NewHomePageActivity
                && "Mum".equals(((NewHomePageActivity) driver.top()).studentNameView.getText().toString()), 10000));
    }
}
