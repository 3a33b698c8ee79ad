/*
 * Part P1-15 (route tables) and P8-25/26 (the route interceptors), from the app's start: every
 * root that names a shared group (app, class, common, extension, spiderman) names the one class
 * of it, and a route of each family reaches its screen from the signed-in home; an outside link
 * is stopped without consent and opens the login page while signed out; the course planet needs
 * an account, and then its screens (other, preferred and open classes) show the kid's courses.
 */
package com.cyvonex.app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.outside.SchemeDispatchActivity;
import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.vipdodo.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorsanex.bobbyclass.home.func.course.ui.PreferredCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import apphost.AppDriver;
import apphost.AppHost;
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import app.login.LoginManager;
import privacy.PrivacyAgreement;
import router.RouterHelper2;
import stubserver.StubServer;

/**
 * The tests share the signed-in path in `signIn()` and the outside link built by `link()`. The
 * stub server supplies the verification codes and course data that the screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {
    /**
     * The phone number typed at login, also used as the key to read the code the stub server
     * stored for it.
     */
    private static final String PHONE = "13800000000";
    /**
     * Class name of the courseware screen, matched against the driver's `started` names.
     */
    private static final String WARE = "com.lorsanex.bobbyclass.lessonpath.activity.CourseWareAty";
    /**
     * The outside link with its query. The signed-out test expects the login redirect to equal
     * this exact string.
     */
    private static final String LINK = "vkstudy://class/courseware?onlineClassId=9001&courseWareType=1&className=Unit";

    /**
     * A VIEW intent carrying the link, made explicit to the dispatcher as if opened from outside
     * the app.
     */
    private static Intent link() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)).setClass(RuntimeEnvironment.getApplication(), SchemeDispatchActivity.class);
    }

    /**
     * Walks the start from the launcher: agree on the consent, enter the phone number, request a
     * code, type the code the stub server recorded, tick the agreement and log in. The settle
     * times give each network step time to answer, and the returned driver's top is the signed-in
     * home.
     */
    private static AppDriver signIn() {
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class));
        driver.settle(1500);
        assertTrue(driver.click("同意"));
        driver.settle(1000);
        // After the consent, the top screen is taken to be the code-login page whose fields are
        // filled below.
        Activity code = driver.top();
        ((EditText) code.findViewById(R.id.new_edit_user_phone)).setText(PHONE);
        // Requesting the code makes the stub server record it under `verifyCodes` for `PHONE`,
        // which is read back two lines down.
        assertTrue(driver.click("获取验证码"));
        driver.settle(800);
        ((EditText) code.findViewById(R.id.user_verification_code)).setText(StubServer.STORE.get("verifyCodes").get(PHONE).getAsString());
        ((CheckBox) code.findViewById(R.id.chatBox_agreement)).setChecked(true);
        assertTrue(driver.click("登录"));
        driver.settle(1500);
        return driver;
    }

    /** P1-15: whichever root ARouter reads last, each group name keeps one class. */
    @Test
    @SuppressWarnings("unchecked")
    public void everyRootNamingAGroupNamesItsOneClass() throws Exception {
        // Holds the first group class seen for each group name across all roots.
        Map<String, Class<? extends IRouteGroup>> first = new HashMap<>();
        // Reads the class names ARouter cached in shared preferences after the app started. The
        // loop relies on that set being present.
        for (String name : RuntimeEnvironment.getApplication().getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE)
                .getStringSet("ROUTER_MAP", null)) {
            // Only root classes are loaded. Group, provider and interceptor classes in the same
            // set are skipped.
            if (name.contains("$$Root$$")) {
                Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
                ((IRouteRoot) Class.forName(name).getConstructor().newInstance()).loadInto(groups);
                for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                    // `putIfAbsent` returns the earlier class, if there was one. For example, if
                    // one root maps "common" to class X and a later root maps it to Y, the
                    // assertion fails with that root's name and "common". The order of the roots
                    // then cannot change which class a group gets.
                    Class<? extends IRouteGroup> before = first.putIfAbsent(group.getKey(), group.getValue());
                    assertTrue(name + " " + group.getKey(), before == null || before == group.getValue());
                }
            }
        }
        // Pins the one class that the shared "common" group must resolve to.
        assertEquals("com.alibaba.android.arouter.routes.ARouter$$Group$$app$$common", first.get("common").getName());
    }

    /** P1-15, P8-25/26: a route of each shared group from the signed-in home; an outside link passes. */
    @Test
    public void sharedGroupRoutesReachTheirScreens() {
        AppDriver driver = signIn();
        Activity home = driver.top();
        // Each pair holds a route of one shared group and the class name of the screen it must
        // start.
        String[][] routes = {{"/app/about", "com.cyvonex.vipdodo.ucenter.activity.AboutVipEnglishActivity"},
                {"/class/courseware", WARE},
                {"/common/pdfviewer", "com.lorsanex.bobbyclass.lessonpath.activity.PdfViewAty"},
                {"/extension/majorextended", "com.lorsanex.bobbyclass.lessonpath.activity.MajorExtendAty"},
                {"/spiderman/editBabyInfo", "com.cyvonex.study.user_manager.ui.activity.PersonEditActivity"}};
        for (String[] route : routes) {
            // One set of extras is sent to every route, so that screens needing an id, a type, a
            // url or a name can start.
            RouterHelper2.getInstance().build(route[0]).withString("onlineClassId", "9001").withString("courseWareType", "1")
                    .withString("url", "").withString("name", "Unit 1").navigation(home);
            driver.settle(500);
            // The failure message includes the `started` list, showing what opened instead.
            assertTrue(route[0] + " " + driver.started, driver.waitForStart(route[1], 10000));
        }
        driver.launch(link());
        driver.settle(800);
        // The courseware screen must appear twice: once from its route above and once from the
        // outside link.
        assertEquals(driver.started.toString(), 2, driver.started.stream().filter(WARE::equals).count());
    }

    /** P8-26: no consent stops an outside link; with consent but signed out, it opens the login page. */
    @Test
    public void outsideLinksStopWithoutConsentOrAccount() {
        // This driver starts with no consent saved in this test, so the link must not reach the
        // courseware.
        AppDriver driver = new AppDriver();
        driver.launch(link());
        driver.settle(800);
        assertFalse(driver.started.toString(), driver.started.contains(WARE));

        // With consent stored, the same link is sent again through the same driver, whose
        // `started` list keeps the earlier entries.
        PrivacyAgreement.saveAgreement(RuntimeEnvironment.getApplication(), true);
        driver.launch(link());
        driver.settle(800);
        assertFalse(driver.started.contains(WARE));
        assertTrue(driver.started.toString(), driver.waitForStart("cn.com.cyvonex.vipdodo.vkloginui.OneLoginActivity", 10000));
        // The login keeps the whole link as its redirect, presumably so the link can be followed
        // after signing in.
        assertEquals(LINK, LoginManager.getRedirectUrl());
    }

    /** P8-25, P10-15/16/18: the course planet needs an account; then its screens show the kid's courses. */
    @Test
    public void coursePlanetScreensNeedAnAccount() {
        AppDriver driver = new AppDriver();
        // The first navigation has no account, and it must not start the preferred-course screen.
        RouterHelper2.getInstance().build("/courseplanet/preferredcourse").withString("virtualCourseId", "301")
                .navigation(RuntimeEnvironment.getApplication());
        driver.settle(500);
        assertFalse(driver.started.contains(PreferredCourseActivity.class.getName()));

        // The login core is reset and the app set up again before an account with one kid is set,
        // so the routes are served with that account.
        AppHost.resetLoginCore();
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"7\"}]}", AccountInfo.class));
        // Gives the account change time to take effect before routing again.
        driver.settle(1000);
        RouterHelper2.getInstance().build("/courseplanet/preferredcourse").withString("virtualCourseId", "301")
                .navigation(RuntimeEnvironment.getApplication());
        // The course title comes from the stub server's data, so its presence proves the screen
        // loaded the kid's courses.
        assertTrue(driver.texts().toString(), driver.waitForText("Letters A-E", 10000));
        RouterHelper2.getInstance().build("/courseplanet/entercourseplanet/otherCourse").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.texts().toString(), driver.waitForText("Phonics Unit 1", 10000));
        assertTrue(driver.click("绘本阅读"));
        assertTrue(driver.texts().toString(), driver.waitForText("Reading Club", 10000));
        // The stub data object is changed in place, and the server's next answer is expected to
        // reflect the change.
        JsonObject other = StubServer.data().getAsJsonObject("otherCourses");
        JsonArray tabs = other.getAsJsonArray("tabs");
        other.add("tabs", new JsonArray()); // a kid with no other courses gets the retry page
        try {
            RouterHelper2.getInstance().build("/courseplanet/entercourseplanet/otherCourse").navigation(RuntimeEnvironment.getApplication());
            assertTrue(driver.texts().toString(), driver.waitForText("加载失败了", 10000));
        } finally {
            other.add("tabs", tabs);
        }
        // The open-class screen is checked the same way, first on its default tab and then after
        // tapping 互动课堂.
        RouterHelper2.getInstance().build("/subscribe/openclass").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.texts().toString(), driver.waitForText("Are You My Mother?", 10000));
        assertTrue(driver.click("互动课堂"));
        assertTrue(driver.texts().toString(), driver.waitForText("Trouble in China", 10000));
    }
}
