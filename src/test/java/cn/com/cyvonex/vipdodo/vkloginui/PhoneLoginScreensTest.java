/*
 * Part P5, phone login screens from the start (consent agreed, code screen shown): password login
 * (P5-03), the "register first" dialog (P5-05) leading to registration with a code (P5-04, P5-06,
 * P5-12), the loading dialog (P5-07), the privacy widget and agreement link (P5-08, P5-09), login
 * tracking (P5-14), the Huawei sign-up report (P5-13) and WeChat's callback (P5-10, P5-11).
 */
package cn.com.cyvonex.vipdodo.vkloginui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyvonex.vipdodo.vkloginui.listener.SignUpListenerManager;
import cn.com.cyvonex.vipdodo.vkloginui.utils.AgreementSpan;
import com.cyvonex.app.agreeweb.AgreeWebActivity;

import com.cyvonex.app.module.engine_vkoaid.manager.IdentityManager;
import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.vipdodo.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;
import apphost.AppHost;
import stubserver.StubServer;
import user.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginScreensTest {
    private static final String PHONE = "13800000000";

    @Before
    public void newProcess() {
        AppHost.resetLoginCore();
    }

    /** The start with consent agreed: the code screen (one-tap login is unavailable). */
    private static AppDriver start() {
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class));
        driver.settle(1500);
        assertTrue(driver.click("同意"));
        driver.settle(1000);
        assertEquals(LoginWithVerifyCodeActivity.class, driver.top().getClass());
        return driver;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean tracked(String eventId) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VKAELogger")) {
            if (item.msg.contains("event_id=" + eventId + ",")) {
                return true;
            }
        }
        return false;
    }

    /** P5-02 wrong code, P5-03, P5-08, P5-09, P5-14. */
    @Test
    public void wrongCodeRefusedThenPasswordLogin() {
        AppDriver driver = start();
        Activity code = driver.top();
        // P5-02: a code the server never sent is refused with its message.
        type(code, R.id.new_edit_user_phone, PHONE);
        type(code, R.id.user_verification_code, "000000");
        ((CheckBox) code.findViewById(R.id.chatBox_agreement)).setChecked(true);
        assertTrue(driver.click("登录"));
        driver.settle(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(UserInfoManager.getInstance(code).getToken().isEmpty());

        // P5-08: the agreement link opens the web view route with its address.
        TextView agreement = code.findViewById(R.id.agreement_text);
        AgreementSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), AgreementSpan.class);
        links[0].onClick(agreement);
        driver.settle(300);
        assertEquals(AgreeWebActivity.class, driver.top().getClass());
        assertEquals(config.WebUrls.SIGNUP_AGREEMENT_URL, ((AgreeWebActivity) driver.top()).url);
        driver.top().finish();
        driver.settle(300);

        assertTrue(driver.click("密码登录"));
        driver.settle(500);
        Activity password = driver.top();
        assertEquals(LoginWithPasswordActivity.class, password.getClass());
        assertTrue(tracked("aelogin_loginWithPhone"));

        // P5-03: the button stays off until both fields hold text.
        TextView login = password.findViewById(R.id.txv_login);
        type(password, R.id.new_edit_user_phone, PHONE);
        assertFalse(login.isEnabled());
        type(password, R.id.user_password, "123456");
        assertTrue(login.isEnabled());

        // P5-09: without the privacy box ticked the layout asks for it and nothing is sent.
        ((CheckBox) password.findViewById(R.id.chatBox_agreement)).setChecked(false);
        assertTrue(driver.click("登录"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请同意"));
        ((CheckBox) password.findViewById(R.id.chatBox_agreement)).setChecked(true);
        assertTrue(driver.click("登录"));
        driver.settle(1500);
        assertFalse(UserInfoManager.getInstance(password).getToken().isEmpty());
        assertTrue(password.isFinishing());
        assertTrue(driver.waitForStart("com.cyvonex.vipdodo.home.controller.MainActivity", 10000));
    }

    /** P5-05, P5-04, P5-06, P5-07, P5-12, P5-13. */
    @Test
    public void unknownNumberRegistersWithCode() {
        String phone = "13900000001";
        boolean[] signedUp = {false};
        SignUpListenerManager.INSTANCE.addSignUpListener(() -> signedUp[0] = true);
        AppDriver driver = start();
        assertTrue(driver.click("密码登录"));
        driver.settle(500);
        Activity password = driver.top();
        type(password, R.id.new_edit_user_phone, phone);
        type(password, R.id.user_password, "secret");
        ((CheckBox) password.findViewById(R.id.chatBox_agreement)).setChecked(true);
        assertTrue(driver.click("登录"));
        driver.settle(1000);
        // P5-05: status 140001 asks the user to register first; confirming opens registration.
        assertTrue(driver.texts().contains("请返回注册页重新注册新账号后方可登录"));
        assertTrue(driver.click("注册"));
        driver.settle(800);
        Activity register = driver.top();
        assertEquals(RegisterWithVerifyCodeActivity.class, register.getClass());

        // P5-04: a code request without a number is refused.
        type(register, R.id.new_edit_user_phone, "");
        assertTrue(driver.click("获取验证码"));
        driver.settle(800);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(register, R.id.new_edit_user_phone, phone);
        assertTrue(driver.click("获取验证码"));
        driver.settle(800);
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        // P5-07: the request showed the loading dialog and the answer closed it.
        Dialog loading = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
        assertFalse(loading.isShowing());

        // P5-06: a refused sign-up shows the server's message.
        type(register, R.id.user_verification_code, "000000");
        ((CheckBox) register.findViewById(R.id.chatBox_agreement)).setChecked(true);
        assertTrue(driver.click("登录"));
        driver.settle(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(signedUp[0]);

        // P5-13: on the Huawei channel without the store's track data no report is sent.
        IdentityManager.getInstance().getChannelId();
        IdentityManager.getInstance().channelId = "14773563";
        int reports = StubServer.REQUESTS.size();
        type(register, R.id.user_verification_code,
                StubServer.STORE.get("verifyCodes").get(phone).getAsString());
        assertTrue(driver.click("登录"));
        driver.settle(1500);
        assertTrue(register.isFinishing());
        assertTrue(signedUp[0]);
        assertFalse(UserInfoManager.getInstance(register).getToken().isEmpty());
        assertFalse(StubServer.REQUESTS.subList(reports, StubServer.REQUESTS.size()).toString().contains("ocpc"));
    }

    /** P5-10, P5-11: WeChat's sign-in answer reaches the WeChat-login listener the app registered. */
    @Test
    public void weChatAnswerReachesTheLoginListener() {
        AppDriver driver = start();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        resp.state = "login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=";
        assertTrue(MMessageActV2.send(driver.top(), args));
        driver.settle(500);
        assertTrue(driver.waitForStart("cn.com.cyvonex.vipdodo.vkloginui.wx.WXEntryActivity", 10000));
        assertTrue(AppHost.routeLost("/user/login/weixin"));
    }
}
