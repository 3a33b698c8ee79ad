/*
 * Part P4: the base activity's clicks (P4-01), settings (P4-02) and switching kids with the adult
 * password (P4-05, P11-13), signed in after consent, against the stub server.
 */
package com.cyvonex.study.user_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import cn.com.cyvonex.baseappfk.utils.StartActivityUtils;
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.study.user_manager.ui.ChangeKidActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;
import kids.KidsManager;
import router.RouterHelper2;
import stubserver.StubServer;

/**
 * Each test starts the application and, through signIn, a family of one child and one adult. The
 * screens are opened by route or by StartActivityUtils and then driven through AppDriver and
 * Robolectric's dialog and toast shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreScreensTest {
    /**
     * Kid 11 "Amy" is a child and kid 12 "Mum" carries adultIdentify "1". The switching test needs
     * both kinds.
     */
    private static final String ACCOUNT = "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":["
            + "{\"id\":\"11\",\"englishName\":\"Amy\"},{\"id\":\"12\",\"englishName\":\"Mum\",\"adultIdentify\":\"1\"}]}";

    @Before
    public void started() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
    }

    /**
     * Sets the account directly instead of going through a login screen, then waits so the home
     * that signing in opens is out of the way.
     */
    private static void signIn() {
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(ACCOUNT, AccountInfo.class));
        new AppDriver().settle(1000); // signing in opens the home first
    }

    /** P4-02: checking for an update when the app is current says so; logout signs out. */
    @Test
    public void settingsUpdateCheckAndLogout() {
        signIn();
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/setting/root").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart("com.cyvonex.study.user_manager.ui.SettingActivity", 10000));
        // The server offers the installed version (1).
        JsonObject upgrade = StubServer.data().getAsJsonArray("appPopupList").get(0).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // The stub's data is shared, so the offered version is saved here and put back in the
        // finally block. Otherwise a failed click would leave "1" for later tests.
        JsonElement offered = upgrade.get("version");
        upgrade.addProperty("version", "1");
        try {
            assertTrue(driver.click("检查更新"));
            driver.settle(1000);
        } finally {
            upgrade.add("version", offered);
        }
        // The toast is checked after the restore; it was shown during the click, while the offer
        // matched the installed version.
        assertEquals("当前已经是最新版本了哦~", ShadowToast.getTextOfLatestToast());

        assertTrue(driver.click("退出登录"));
        // Logout asks for confirmation first, and the account is signed out only after "确定".
        assertTrue(driver.click("确定"));
        assertFalse(KidsManager.INSTANCE.isLogin(false));
        assertEquals("退出成功，请重新登录哦", ShadowToast.getTextOfLatestToast());
    }

    /** P4-05, P11-13: tapping the current kid asks the adult password; empty or wrong is refused. */
    @Test
    public void switchingFromCurrentKidAsksAdultPassword() {
        signIn();
        // Making Amy the current kid means the tap below lands on the current kid, the case that
        // asks for the adult password.
        KidsManager.INSTANCE.setCurrentKidId(11);
        AppDriver driver = new AppDriver();
        // With the flag true and two kids this call ends on the kid chooser, which the next
        // assertion checks.
        StartActivityUtils.enterHomeOrKid(RuntimeEnvironment.getApplication(), true, null);
        driver.settle(1500);
        assertEquals(ChangeKidActivity.class, driver.top().getClass());
        assertTrue(driver.click("Amy"));
        Dialog adult = ShadowDialog.getLatestDialog();
        assertTrue(adult.isShowing());
        // The confirm button stays disabled while the password field is empty, so an empty
        // password can't be submitted.
        assertFalse(adult.findViewById(R.id.dialog_right_btn).isEnabled());

        EditText password = adult.findViewById(R.id.loginPwd);
        // Any text enables the button, but "000000" is wrong: the dialog stays open and a "密码错误"
        // toast is shown.
        password.setText("000000");
        assertTrue(adult.findViewById(R.id.dialog_right_btn).isEnabled());
        adult.findViewById(R.id.dialog_right_btn).performClick();
        driver.settle(1000);
        assertTrue(adult.isShowing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        password.setText("123456");
        adult.findViewById(R.id.dialog_right_btn).performClick();
        driver.settle(1000);
        // The correct password leads to the new home page. Passing driver.started as the message
        // lists every start if the wait fails.
        assertTrue(driver.started.toString(), driver.waitForStart("com.lorsanex.bobbyclass.home.func.newHome.NewHomePageActivity", 10000));
    }

    /** P4-01: a second tap within 500 ms of the first is ignored; a later one counts again. */
    @Test
    public void secondTapWithinHalfSecondIgnored() throws InterruptedException {
        signIn();
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/setting/root").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart("com.cyvonex.study.user_manager.ui.SettingActivity", 10000));
        android.view.View logout = driver.top().findViewById(R.id.user_loginout_btn);
        // Dialogs may already be showing, so counts below are relative to this baseline.
        int before = ShadowDialog.getShownDialogs().size(); // the home's own pop-ups, if any
        logout.performClick();
        // Two taps within the same instant must open only one dialog, so the count grows by one.
        logout.performClick();
        driver.settle(100);
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        // 600 ms is past the 500 ms window, so the third tap counts again and the total becomes
        // before + 2.
        Thread.sleep(600);
        logout.performClick();
        driver.settle(100);
        assertEquals(before + 2, ShadowDialog.getShownDialogs().size());
    }
}
