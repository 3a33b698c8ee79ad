/*
 * Part P1-08: outside links delivered as the system delivers them (a VIEW intent to the scheme
 * dispatcher), on the phone and the pad: the consent first, the whole link kept through sign-in,
 * and every path reached once consent is given.
 */
package com.cyvonex.app.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.privacy.PrivacyActivity;
import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.study.user_manager.ui.SettingActivity;
import com.cyvonex.studypad.aicourse.backplay.activity.AiCourseBackPlayWebActivity;
import com.cyvonex.studypad.aicourse.living.activity.AiCourseLivingWebActivity;
import com.cyvonex.vipdodo.home.controller.MainActivity;
import com.lorsanex.bobbyclass.lessonpath.activity.LessonDetailAty;
import com.lorsanex.bobbyclass.module_hyper.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import apphost.AppDriver;
import stubserver.StubServer;
import welcome.WelcomePresenter;

@RunWith(RobolectricTestRunner.class)
public class OutsideLinkTest {
    private static final String PAD = "w1280dp-h800dp-land-xhdpi";
    private static final String ONE_KID = "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"11\"}]}";

    @Before
    public void framesWithTheClock() {
        WelcomePresenter.homeEntered = false;
        ShadowChoreographer.setPaused(true);
    }

    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), SchemeDispatchActivity.class);
    }

    /** From the launcher: the consent, agreed to. */
    private static AppDriver agreeFromLauncher() {
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class));
        driver.settle(3000);
        assertTrue(driver.click("同意"));
        driver.settle(3000);
        return driver;
    }

    private static void signIn(AppDriver driver) {
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(ONE_KID, AccountInfo.class));
        driver.waitForStart(MainActivity.class.getName(), 10000);
        driver.settle(2000);
    }

    /** The home's tab once the kept link has reached it (ARouter routes it from a worker thread). */
    private static int meTabAfter(AppDriver driver) {
        for (int i = 0; i < 40 && !(driver.top() instanceof MainActivity && ((MainActivity) driver.top()).currentTabIndex == 2); i++) {
            driver.settle(250);
        }
        assertEquals(driver.started.toString(), MainActivity.class, driver.top().getClass());
        return ((MainActivity) driver.top()).currentTabIndex;
    }

    /** A fresh start with a link: the consent shows first, then sign-in, then the link's tab (Me). */
    @Test
    public void freshStartLinkOpensAfterConsentAndSignIn() {
        AppDriver driver = new AppDriver();
        driver.launch(view("vkstudy://app/mine"));
        driver.settle(3000);
        assertEquals(PrivacyActivity.class, driver.top().getClass());
        assertTrue(driver.click("同意"));
        driver.settle(3000);
        assertTrue(driver.started.toString(), driver.started.stream().anyMatch(name -> name.endsWith("LoginActivity")));
        signIn(driver);
        assertEquals(driver.started.toString(), 2, meTabAfter(driver));
    }

    private static final String HYBRID = "vkstudy://common/hybridwebviewcontroller?url=";

    /** Signs in and waits for the kept hybrid link's page to load the link's URL. */
    private static void signInOpensHybridPage(AppDriver driver) {
        long loads = StubServer.REQUESTS.stream().filter("GET /h5/hybrid"::equals).count();
        signIn(driver);
        assertTrue(driver.started.toString(), driver.waitForStart(CommonWebActivity.class.getName(), 10000));
        for (int i = 0; i < 40 && StubServer.REQUESTS.stream().filter("GET /h5/hybrid"::equals).count() == loads; i++) {
            driver.settle(250);
        }
        assertEquals(loads + 1, StubServer.REQUESTS.stream().filter("GET /h5/hybrid"::equals).count());
    }

    /** A link kept through sign-in keeps its query: its page loads the link's URL. */
    @Test
    public void linkKeptThroughSignInKeepsItsQuery() {
        AppDriver driver = agreeFromLauncher();
        driver.launch(view(HYBRID + Uri.encode(StubServer.start() + "h5/hybrid")));
        driver.settle(2000);
        signInOpensHybridPage(driver);
    }

    /** Phone, fresh start: a link outside the present domains is kept through consent and sign-in. */
    @Test
    public void freshStartLinkOutsidePresentDomainsOpensAfterSignIn() {
        AppDriver driver = new AppDriver();
        driver.launch(view(HYBRID + Uri.encode(StubServer.start() + "h5/hybrid")));
        driver.settle(3000);
        assertTrue(driver.click("同意"));
        driver.settle(3000);
        signInOpensHybridPage(driver);
    }

    /** A provider's link (the learning plan's) leaves no blank dispatcher screen. */
    @Test
    public void providerLinkClosesTheDispatcher() {
        AppDriver driver = new AppDriver();
        driver.launch(view("vkstudy://class/learningplan/confirm"));
        driver.settle(1000);
        assertFalse(driver.top() instanceof SchemeDispatchActivity);
    }

    /** Phone, consent given in this process: a link outside the first present domains opens its page. */
    @Test
    public void linkOutsidePresentDomainsOpensAfterConsent() {
        AppDriver driver = agreeFromLauncher();
        signIn(driver);
        driver.started.clear();
        driver.launch(view("vkstudy://setting/root"));
        assertTrue(driver.waitForStart(SettingActivity.class.getName(), 10000));
        assertFalse(driver.started.contains(CornerSplashActivity.class.getName()));
    }

    /** Pad: the pad's own consent lets outside links through: the live class and the playback. */
    @Test
    @Config(qualifiers = PAD)
    public void padConsentLetsLinksThrough() {
        AppDriver driver = agreeFromLauncher();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(ONE_KID, AccountInfo.class));
        driver.settle(2000);
        String page = StubServer.start() + "h5/hybrid";
        driver.launch(view("vkstudy://padAicourse/root?url=" + Uri.encode(page)));
        assertTrue(driver.waitForStart(AiCourseLivingWebActivity.class.getName(), 10000));
        driver.launch(view("vkstudy://padPlayback/root?url=" + Uri.encode(page)));
        assertTrue(driver.waitForStart(AiCourseBackPlayWebActivity.class.getName(), 10000));
    }

    /** The pad's login screen (on top): password sign-in. */
    private static void padSignIn(AppDriver driver) {
        Activity login = driver.top();
        assertTrue(driver.click("密码登录"));
        ((android.widget.EditText) login.findViewById(com.cyvonex.module_account.R.id.loginPhone)).setText("13800000000");
        ((android.widget.EditText) login.findViewById(com.cyvonex.module_account.R.id.loginPwd)).setText("123456");
        ((android.widget.CheckBox) login.findViewById(com.cyvonex.module_account.R.id.loginPrivacyagreementCheck)).setChecked(true);
        assertTrue(driver.click("登录"));
    }

    /** Pad, fresh start with a link: the pad's consent, the pad's sign-in, then the link's page (lesson detail). */
    @Test
    @Config(qualifiers = PAD)
    public void padFreshStartLinkOpensAfterConsentAndSignIn() {
        AppDriver driver = new AppDriver();
        driver.launch(view("vkstudy://coursedetail/newcoursedetail?studentId=11&onlineClassId=1"));
        driver.settle(3000);
        assertTrue(driver.click("同意"));
        driver.settle(3000);
        padSignIn(driver);
        assertTrue(driver.started.toString(), driver.waitForStart(LessonDetailAty.class.getName(), 10000));
        driver.settle(1000);
        assertEquals(driver.started.toString(), LessonDetailAty.class, driver.top().getClass());
    }

    /** Pad: signed in on the pad's login screen, a link reaches its page (lesson detail). */
    @Test
    @Config(qualifiers = PAD)
    public void padSignedInLinkReachesItsPage() {
        AppDriver driver = agreeFromLauncher();
        padSignIn(driver);
        driver.settle(2000);
        driver.launch(view("vkstudy://coursedetail/newcoursedetail?studentId=11&onlineClassId=1"));
        assertTrue(driver.started.toString(), driver.waitForStart(LessonDetailAty.class.getName(), 10000));
    }
}
