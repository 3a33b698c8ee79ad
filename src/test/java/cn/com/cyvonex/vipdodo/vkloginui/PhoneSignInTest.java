/*
 * Part P5: from the app's start a user agrees to privacy, the one-tap login (carrier stand-in:
 * unavailable) falls back to the code screen, and the user signs in with the code the stub server
 * sent (P5-01, P5-02).
 */
package cn.com.cyvonex.vipdodo.vkloginui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.vipdodo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;
import stubserver.StubServer;
import user.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest {
    private static final String PHONE = "13800000000";

    @Test
    public void signInWithCodeFromTheStart() {
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class));
        driver.settle(1500);
        assertTrue(driver.click("同意"));
        driver.settle(1000);
        Activity code = driver.top();
        assertEquals(LoginWithVerifyCodeActivity.class, code.getClass());

        // A code request without a number is refused.
        assertTrue(driver.click("获取验证码"));
        driver.settle(800);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) code.findViewById(R.id.new_edit_user_phone)).setText(PHONE);
        assertTrue(driver.click("获取验证码"));
        driver.settle(800);
        String sent = StubServer.STORE.get("verifyCodes").get(PHONE).getAsString();
        ((EditText) code.findViewById(R.id.user_verification_code)).setText(sent);
        ((CheckBox) code.findViewById(R.id.chatBox_agreement)).setChecked(true);
        assertTrue(driver.click("登录"));
        driver.settle(1500);

        assertFalse(UserInfoManager.getInstance(code).getToken().isEmpty());
        assertTrue(driver.waitForStart("com.cyvonex.vipdodo.home.controller.MainActivity", 10000));
    }
}
