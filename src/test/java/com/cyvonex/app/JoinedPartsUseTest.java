/*
 * Jobs across the joined parts, used as a new user would after consent and sign-in: sign-out and
 * token reset end the session (P4-02, P4-13); links and paths with a query (P2-43, P6 router) and
 * an outside link to a tab, stopped without consent (P1-08, P1-02, P8-26); the upgrade download
 * (P4-02, P3-02); the Me tab's logout entry and kid switch (P8-04); the course-level switch and
 * extension videos without every route value (P11-08, P10-06); a major-extension item's page
 * (P11-07).
 */
package com.cyvonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.vipdodo.vkloginui.OneLoginActivity;
import cn.com.cyvonex.widget.router.RouterHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.app.splash.DiverterActivity;
import com.cyvonex.app.upgrade.views.UpgradeTipsActivity;
import com.cyvonex.vipdodo.R;
import com.cyvonex.vipdodo.home.controller.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorsanex.bobbyclass.lessonpath.activity.NewChangeLessonAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;
import apphost.AppHost;
import app.common.RouterProxy;
import kids.KidsManager;
import privacy.PrivacyAgreement;
import router.RouterHelper2;
import stubserver.StubServer;
import user.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class JoinedPartsUseTest {
    private static final String ACCOUNT = "{\"id\":\"1\",\"token\":\"stub-token\",\"cookies\":[],\"babys\":["
            + "{\"id\":\"11\",\"englishName\":\"Amy\"},{\"id\":\"12\",\"englishName\":\"Mum\",\"adultIdentify\":\"1\"}]}";

    private Application app;

    /** Started after consent and signed in, the first kid chosen; the home the sign-in opens is open. */
    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        PrivacyAgreement.saveAgreement(app, true);
        ((BaseApplication) app).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(ACCOUNT, AccountInfo.class));
        KidsManager.INSTANCE.setCurrentKidId(11);
        new AppDriver().settle(1000);
    }

    private AppDriver open(String path) {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build(path).navigation(app);
        driver.settle(1000);
        return driver;
    }

    private long requests(String request) {
        return StubServer.REQUESTS.stream().filter(request::equals).count();
    }

    /** P4-02: after 退出登录 the session is gone, and the app starts again at the login. */
    @Test
    public void signOutEndsTheSession() {
        assertFalse(UserInfoManager.from(app).getToken().isEmpty());
        AppDriver driver = open("/setting/root");
        assertTrue(driver.click("退出登录"));
        assertTrue(driver.click("确定"));
        driver.settle(500);
        assertEquals("", UserInfoManager.from(app).getToken());

        AppDriver again = new AppDriver();
        again.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, CornerSplashActivity.class));
        again.settle(1500);
        assertTrue(again.started.toString(), again.waitForStart(OneLoginActivity.class.getName(), 10000));
        assertFalse(again.started.contains(DiverterActivity.class.getName()));
    }

    /** P4-13: on a phone an invalid session clears the session and opens the phone login only. */
    @Test
    public void tokenResetOpensThePhoneLogin() {
        AppDriver driver = new AppDriver();
        ARouter.getInstance().build("/user/tokenReset?type=1").navigation(app);
        driver.settle(2000);
        assertEquals("", UserInfoManager.from(app).getToken());
        assertTrue(driver.started.toString(), driver.waitForStart(OneLoginActivity.class.getName(), 10000));
        assertFalse(driver.started.contains("com.cyvonex.module_account.LoginActivity"));
    }

    /**
     * P2-43, P11-08: a path with a query reaches its route with the query's values; a link too, and
     * the level switch then asks for its course without the path values the link leaves out.
     */
    @Test
    public void pathsAndLinksWithAQuery() {
        AppDriver driver = new AppDriver();
        RouterProxy.navigate("/app/home?tab=1");
        driver.settle(500);
        assertEquals(MainActivity.class, driver.top().getClass());
        assertEquals(1, driver.top().getIntent().getIntExtra("tab", -1));

        long asked = requests("GET /api/ipad/path/getPathSwitch");
        RouterHelper.navigation("vkstudy://class/switchcourses?studentId=11&type=301", driver.top());
        assertTrue(driver.waitForText("Level 1", 10000));
        assertEquals(NewChangeLessonAty.class, driver.top().getClass());
        assertEquals(asked + 1, requests("GET /api/ipad/path/getPathSwitch"));
    }

    /** P1-08, P1-02, P8-26: an outside link to the Me tab opens the home on that tab, after consent. */
    @Test
    public void outsideLinkOpensItsTab() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("vkstudy://app/mine"))
                .setClassName(app, "com.cyvonex.app.outside.SchemeDispatchActivity");
        PrivacyAgreement.saveAgreement(app, false);
        AppDriver driver = new AppDriver();
        driver.launch(link);
        driver.settle(1000);
        assertFalse(driver.started.toString(), driver.started.contains(MainActivity.class.getName()));

        PrivacyAgreement.saveAgreement(app, true);
        driver.launch(link);
        driver.settle(1000);
        assertEquals(MainActivity.class, driver.top().getClass());
        assertEquals(2, driver.top().getIntent().getIntExtra("tab", -1));
    }

    /**
     * P4-02: a newer version on the server is downloaded from its address to the installer when
     * 立即更新 is tapped, once the user allows the storage permission it asks for.
     */
    @Test
    public void upgradeDownloadsTheApk() {
        JsonObject upgrade = StubServer.data().getAsJsonArray("appPopupList").get(0).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        JsonObject kept = upgrade.deepCopy();
        upgrade.addProperty("version", "200");
        try {
            AppDriver driver = open("/setting/root");
            assertTrue(driver.click("检查更新"));
            driver.settle(1000);
            assertTrue(driver.click("立即更新"));
            assertTrue(driver.waitForStart(Intent.ACTION_VIEW, 10000));
            int asked = driver.started.indexOf("android.content.pm.action.REQUEST_PERMISSIONS");
            assertTrue(asked >= 0 && asked < driver.started.lastIndexOf(Intent.ACTION_VIEW));
            assertTrue(StubServer.REQUESTS.contains("GET /apk/study-2.apk"));
        } finally {
            upgrade.add("version", kept.get("version"));
        }
    }

    /** P3-02: the upgrade prompt opened without upgrade info closes again. */
    @Test
    public void upgradePromptWithoutInfoCloses() {
        AppDriver driver = open("/app/upgrade/tipdialog");
        assertTrue(driver.waitForStart(UpgradeTipsActivity.class.getName(), 10000));
        assertFalse(driver.top() instanceof UpgradeTipsActivity);
    }

    /** P8-04: the Me tab shows its logout entry, and switching to the second kid shows that kid. */
    @Test
    public void meTabLogoutAndKidSwitch() {
        AppDriver driver = open("/app/home");
        assertTrue(driver.click("Me"));
        driver.settle(1500);
        View quit = driver.top().findViewById(R.id.mine_tv_quit);
        assertEquals("退出登录", ((android.widget.TextView) quit).getText().toString());
        assertNotEquals(0, quit.getWidth());
        assertTrue(driver.texts().contains("Amy"));

        assertTrue(driver.click("Amy"));
        assertTrue(driver.click("Mum"));
        driver.settle(1500);
        assertTrue(driver.texts().toString(), driver.texts().contains("Mum"));
        assertFalse(driver.texts().contains("Amy"));
    }

    /** P10-06: the extension videos of a kid are asked for though the route gave no course. */
    @Test
    public void extensionVideosAskedWithoutACourse() {
        long asked = requests("GET /api/android/pad/home/getExpandList");
        open("/extension/playextendedvideo");
        assertEquals(asked + 1, requests("GET /api/android/pad/home/getExpandList"));
    }

    /** P11-07: an open extension item opens its page. */
    @Test
    public void extensionItemOpensItsPage() {
        AppDriver driver = open("/extension/majorextended");
        assertTrue(driver.waitForText("Songs", 10000));
        assertTrue(driver.click("听儿歌"));
        driver.settle(500);
        assertTrue(driver.started.toString(), driver.waitForStart(Intent.ACTION_VIEW, 10000));
        assertNotEquals("打开出错啦", ShadowToast.getTextOfLatestToast());
    }
}
