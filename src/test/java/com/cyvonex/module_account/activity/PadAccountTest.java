/*
 * Part P5, pad account screens reached by their routes after the start: code login of a new
 * number through the age page (P5-15, P5-16, P5-21, P5-24), password reset then password login
 * (P5-17), free resources (P5-18), the consent dialog and the country-code picker (P5-19, P5-20).
 */
package com.cyvonex.module_account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;

import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.module_account.R;
import com.cyvonex.module_account.container.ChannelUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;
import apphost.AppHost;
import router.RouterHelper2;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PadAccountTest {
    private static final String PHONE = "13800000000";

    @Before
    public void started() {
        AppHost.resetLoginCore();
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
    }

    private static AppDriver open(String route) {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build(route).navigation(RuntimeEnvironment.getApplication());
        driver.settle(800);
        return driver;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String sentCode(String phone) {
        return StubServer.STORE.get("verifyCodes").get(phone).getAsString();
    }

    /** P5-15, P5-16, P5-21, P5-24: a new number's code login goes on to the age page and signs up. */
    @Test
    public void codeLoginOfNewNumberSignsUpOnAgePage() {
        String phone = "13900000002";
        AppDriver driver = open("/account/login");
        Activity login = driver.top();
        assertEquals(LoginActivity.class, login.getClass());
        View button = login.findViewById(R.id.LoginButtonRegest);
        type(login, R.id.loginPhone, phone);
        assertFalse(button.isEnabled());
        login.findViewById(R.id.loginTimer).performClick();
        driver.settle(800);
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        // P5-21: the code button counts down and takes no second tap meanwhile.
        assertFalse(login.findViewById(R.id.loginTimer).isEnabled());
        type(login, R.id.loginCode, sentCode(phone));
        assertTrue(button.isEnabled());

        // P5-15: without the agreement ticked nothing is sent.
        assertTrue(driver.click("登录"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请同意《DoDo英语用户中心服务协议》"));
        ((CheckBox) login.findViewById(R.id.loginPrivacyagreementCheck)).setChecked(true);
        assertTrue(driver.click("登录"));
        driver.settle(1000);

        // P5-16: the unknown number goes to the age page, which swallows the back key.
        Activity age = driver.top();
        assertEquals(ChooseAgeActivity.class, age.getClass());
        age.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        age.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        driver.settle(200);
        assertFalse(age.isFinishing());
        assertTrue(driver.click("确定"));
        driver.settle(1500);
        assertTrue(age.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(AccountManager.INSTANCE.getAccountInfo());
        assertTrue(driver.waitForStart("com.cyvonex.vipdodo.home.controller.MainActivity", 10000));
        // P5-24: a channel without an id of its own signs in under the default id.
        assertEquals("14773809", ChannelUtils.Companion.queryChannelId());
    }

    /** P5-17: the reset is sent only with all three fields, and the new password then signs in. */
    @Test
    public void resetPasswordThenPasswordLogin() {
        AppDriver driver = open("/account/login");
        Activity login = driver.top();
        assertTrue(driver.click("密码登录"));
        assertTrue(driver.click("忘记密码？"));
        driver.settle(500);
        Activity reset = driver.top();
        assertEquals(ForgetPwdActivity.class, reset.getClass());
        View submit = reset.findViewById(R.id.LoginButtonRegest);
        type(reset, R.id.loginPhone, PHONE);
        reset.findViewById(R.id.loginTimer).performClick();
        driver.settle(800);
        type(reset, R.id.loginCode, sentCode(PHONE));
        assertFalse(submit.isEnabled());
        type(reset, R.id.loginPwd, "newpass88");
        assertTrue(submit.isEnabled());
        assertTrue(driver.click("确定"));
        driver.settle(1000);
        assertTrue(reset.isFinishing());

        type(login, R.id.loginPhone, PHONE);
        type(login, R.id.loginPwd, "newpass88");
        ((CheckBox) login.findViewById(R.id.loginPrivacyagreementCheck)).setChecked(true);
        assertTrue(driver.click("登录"));
        driver.settle(1000);
        assertTrue(login.isFinishing());
        assertNotNull(AccountManager.INSTANCE.getAccountInfo());
    }

    /** P5-18: when the server does not answer 200 the screen shows its own two resources. */
    @Test
    public void freeResourcesFallBackToLocalList() {
        StubServer.route("GET", "/api/android/pad/resource/getFreeResourceList", request -> StubServer.fail(500, "busy"));
        AppDriver driver = open("/account/login");
        assertTrue(driver.click("免费资源"));
        driver.settle(1000);
        assertEquals(FreeResActivity.class, driver.top().getClass());
        assertTrue(StubServer.REQUESTS.contains("GET /api/android/pad/resource/getFreeResourceList"));
        assertTrue(driver.texts().contains("视频天地"));
        assertTrue(driver.texts().contains("欢乐字母歌"));
    }

    /** P5-19, P5-20, P2-22: the agreement link opens the consent dialog, which hands the pages the
     *  app's cookies; the code prefix picks a region. */
    @Test
    public void consentDialogAndRegionPicker() {
        AppDriver driver = open("/account/login");
        AppCompatActivity login = (AppCompatActivity) driver.top();
        TextView agreement = login.findViewById(R.id.loginPrivacyagreement);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[1].onClick(agreement);
        driver.settle(300);
        DialogFragment consent = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("private");
        assertTrue(consent.getDialog().isShowing());
        String cookies = CookieManager.getInstance().getCookie(".cyvonex.com.cn");
        assertTrue(cookies.contains("realApp=dodo") && cookies.contains("appEnv="));
        consent.dismiss();
        driver.settle(200);

        // P5-20: the first tap loads the regions, then lists them; a pick sets the prefix.
        assertTrue(driver.click("+86"));
        driver.settle(800);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        View content = picker.getContentView();
        content.measure(0, 0);
        content.layout(0, 0, 600, 1200);
        RecyclerView list = content.findViewById(R.id.arrituteRecycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.arrituText)).getText().toString().contains("852")) {
                row.performClick();
            }
        }
        driver.settle(200);
        assertFalse(picker.isShowing());
        assertEquals("+852", ((TextView) login.findViewById(R.id.attributionText)).getText().toString());
    }
}
