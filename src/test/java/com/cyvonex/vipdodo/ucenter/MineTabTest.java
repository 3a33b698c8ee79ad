/*
 * Parts P2/P8: the Me tab of the phone home (P8-04, MineFragment at /app/mine_native) and its
 * presenter (P2-24, MinePresenter): tapping the tab loads the profile and menu and saves the
 * parent's students; a presenter whose view is gone saves nothing; incomplete user info opens the
 * login screen instead.
 */
package com.cyvonex.vipdodo.ucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import account.AccountStore;
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.application.BaseApplication;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apphost.AppDriver;
import mine.MinePresenter;
import router.RouterHelper2;
import user.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private static final String ACCOUNT = "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":["
            + "{\"id\":\"11\",\"englishName\":\"Amy\"}]}";

    private Application app;

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app).init();
        AccountInfo account = new Gson().fromJson(ACCOUNT, AccountInfo.class);
        AccountStore.saveAccount(app, new Gson().fromJson(ACCOUNT, com.cyvonex.vipdodo.user.model.AccountInfo.class));
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("student_id", "11").commit();
        AccountManager.INSTANCE.setAccountInfo(account);
    }

    /** Drops what the home's own account refresh saved, so only the Me tab can save it again. */
    private void forgetSavedStudents() {
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().remove("parent_id")
                .remove("student_info_11").remove("student_info_12").commit();
    }

    private AppDriver openMeTab() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/app/home").navigation(app);
        driver.settle(1000);
        forgetSavedStudents();
        assertTrue(driver.click("Me"));
        driver.settle(1500);
        return driver;
    }

    /** P8-04 + P2-24: the tab shows the profile and menu; the student list is saved, adults only. */
    @Test
    public void meTabLoadsProfileAndMenuAndSavesStudents() {
        AppDriver driver = openMeTab();
        assertTrue(driver.texts().toString(), driver.texts().contains("Amy"));
        assertTrue(driver.texts().contains("My orders"));
        assertTrue(driver.texts().contains("Settings"));

        UserInfoManager users = UserInfoManager.from(app);
        assertEquals("1", users.getParentId());
        assertNotNull(users.getStudentInfo("12"));
        assertNull(users.getStudentInfo("11"));
    }

    /** P2-24: a presenter with no view skips saving the student list. */
    @Test
    public void studentListSkippedWhenViewGone() {
        AppDriver driver = new AppDriver();
        driver.settle(1000);
        forgetSavedStudents();
        new MinePresenter().loadStudentInfo(app, "1");
        driver.settle(1500);
        assertEquals("", UserInfoManager.from(app).getParentId());
        assertNull(UserInfoManager.from(app).getStudentInfo("12"));
    }

    /** P8-04: with incomplete user info the tab opens the login screen and loads nothing. */
    @Test
    public void incompleteUserOpensLogin() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/app/home").navigation(app);
        driver.settle(1000);
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().remove("token").commit();
        assertTrue(driver.click("Me"));
        driver.settle(1000);
        assertTrue(driver.started.toString(), driver.started.stream().anyMatch(name -> name.endsWith("OneLoginActivity")));
        assertFalse(driver.texts().contains("My orders"));
    }
}
