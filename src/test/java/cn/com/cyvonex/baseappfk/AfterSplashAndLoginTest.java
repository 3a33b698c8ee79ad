/*
 * Part P7, baseappfk: where the start goes after the splash (P7-16), from a push click (P1-14) and
 * signed out to the library (P4-07), the sync after an account
 * refresh (P7-17) and the login JSON turned into the stored account (P7-18), against the stub
 * server.
 */
package cn.com.cyvonex.baseappfk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.baseappfk.utils.EnterDataHelper;
import cn.com.cyvonex.baseappfk.utils.StartActivityUtils;
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.appengine.module_controller.bean.AEAccount;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.user_manager.ui.ChangeKidActivity;
import com.cyvonex.study.user_manager.ui.LibraryResActivity;
import com.cyvonex.vipdodo.course.AllCourseActivity;
import com.google.gson.Gson;
import com.cyvonex.vipdodo.home.controller.MainActivity;
import com.lorsanex.bobbyclass.home.func.newHome.NewHomePageActivity;
import com.lorsanex.bobbyclass.ui.TransparentProxActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import apphost.AppDriver;
import kids.KidsManager;
import privacy.PrivacyConsent;
import welcome.WelcomePresenter;

@RunWith(RobolectricTestRunner.class)
public class AfterSplashAndLoginTest {
    private static final String TWO_KIDS = "{\"id\":\"1\",\"token\":\"t\","
            + "\"cookies\":[{\"url\":\"http://127.0.0.1/\",\"cookie\":\"p=1\"}],"
            + "\"babys\":[{\"id\":\"11\",\"englishName\":\"Amy\"},{\"id\":\"12\",\"englishName\":\"Mum\"}]}";

    @Before
    public void newProcess() {
        WelcomePresenter.homeEntered = false;
        AccountManager.INSTANCE.clearAccountInfo();
        AEAccount.cookie = null;
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class);
    }

    private static void signInTwoKids() {
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(TWO_KIDS, AccountInfo.class));
        new AppDriver().waitForStart(MainActivity.class.getName(), 10000); // signing in opens the home first
    }

    /** A push's extraMap: for this account and kid, opening the course planet. */
    private static String push(String account) {
        return "{\"pushAccount\":\"" + account + "\",\"kid\":\"11\",\"router\":\"vkstudy://app/allcourse\"}";
    }

    /** P7-16: on a pad, two kids and a push's extraMap skip the kid chooser and open home; a push for another account opens no link. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
    public void pushStartWithTwoKidsOpensHome() {
        PrivacyConsent.setAllowed(RuntimeEnvironment.getApplication(), true);
        signInTwoKids();
        KidsManager.INSTANCE.setCurrentKidId(11); // a kid chosen before: the home itself asks for none
        AppDriver driver = new AppDriver();
        driver.launch(launcher().putExtra(StartActivityUtils.PUSH_EXTRA, push("2")));
        driver.settle(2000);
        assertTrue(driver.waitForStart(NewHomePageActivity.class.getName(), 10000));
        driver.settle(2000);
        assertFalse(driver.started.contains(ChangeKidActivity.class.getName()));
        assertFalse(driver.started.contains(AllCourseActivity.class.getName()));
    }

    /**
     * P1-14: on a pad, a push click before the home goes through the trampoline to the start, which
     * opens home and the push's link; when that page closes, the home shows its cards and the kid.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
    public void pushClickGoesThroughTheStartToHome() {
        PrivacyConsent.setAllowed(RuntimeEnvironment.getApplication(), true);
        signInTwoKids();
        KidsManager.INSTANCE.setCurrentKidId(11);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as the system, undeclared screens don't start
        AppDriver driver = new AppDriver();
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), TransparentProxActivity.class)
                .putExtra(StartActivityUtils.PUSH_EXTRA, push("1")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(driver.waitForStart(CornerSplashActivity.class.getName(), 10000));
        assertTrue(driver.waitForStart(NewHomePageActivity.class.getName(), 10000));
        assertFalse(driver.started.contains(ChangeKidActivity.class.getName()));
        assertTrue(driver.started.toString(), driver.waitForStart(AllCourseActivity.class.getName(), 10000));
        driver.settle(1000);
        driver.top().finish(); // issue 31.4: once the push's page closes, the home has loaded
        assertTrue(driver.waitForText("Amy", 10000));
        RecyclerView cards = driver.top().findViewById(cn.com.cyvonex.homepage.R.id.home_card_list);
        assertTrue(cards.getAdapter().getItemCount() > 0);
        // a push that only arrived in the background leaves no invisible screen over the home
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), TransparentProxActivity.class)
                .putExtra(StartActivityUtils.PUSH_EXTRA, push("1")).putExtra("background", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        driver.settle(1000);
        assertEquals(NewHomePageActivity.class, driver.top().getClass());
    }

    /** P4-07: on a pad, a signed-out start asked for the library page opens the library. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
    public void signedOutLibraryStartOpensLibrary() {
        PrivacyConsent.setAllowed(RuntimeEnvironment.getApplication(), true);
        AppDriver driver = new AppDriver();
        driver.launch(launcher().putExtra(EnterDataHelper.EXTRA_REQUEST_PAGE_TYPE, EnterDataHelper.EXTRA_CYVONEX_PAGE_TYPE_LIBRARY));
        assertTrue(driver.waitForStart(LibraryResActivity.class.getName(), 10000));
    }

    /**
     * P7-17, P7-18: the kid chooser refreshes the account: the sync hands the held login cookie,
     * then "" for the current kid without a cookie, to the engine; the server's JSON then becomes
     * the stored account (token, cookies, kids, bindings).
     */
    @Test
    public void accountRefreshSyncsCookiesAndStoresServerAccount() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        signInTwoKids();
        KidsManager.INSTANCE.setCurrentKidId(11);
        AppDriver driver = new AppDriver();
        StartActivityUtils.enterHomeOrKid(RuntimeEnvironment.getApplication(), true, null);
        driver.settle(2000);
        assertEquals(ChangeKidActivity.class, driver.top().getClass());

        assertEquals(Arrays.asList("p=1", ""), AEAccount.cookie);
        assertEquals("11", AEAccount.StudentId);

        assertEquals("stub-token", KidsManager.INSTANCE.getToken());
        assertEquals("parent=1", KidsManager.INSTANCE.getLoginInfo().getSetCookies().get(0).getSetCookie());
        Kids current = KidsManager.INSTANCE.getCurrentKid();
        assertEquals("Amy", current.getKid().getEnglishName());
        assertEquals("kid=11", current.getSetCookies().getSetCookie());
        assertEquals(2, KidsManager.INSTANCE.getKids().size());
        assertEquals(12L, (long) KidsManager.INSTANCE.getKidBindings().get(0).getAdultId());
    }
}
