/*
 * Part P10, the test pages (P10-13, P10-14, with the banner of P10-27), data from the stub server.
 * Nothing in the tree starts NewPageTestAty: it is reached by its manifest entry (an explicit
 * intent). Nothing hosts SecondPageFragment either, so that case puts it into the test screen's
 * page container.
 */
package com.lorsanex.bobbyclass.home.newpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.util.List;
import java.util.stream.Collectors;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.homepage.R;
import com.cyvonex.app.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;
import apphost.AppHost;
import kids.KidsManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
public class NewPageTest {

    private static AppDriver signedIn(String babys) {
        AppHost.resetLoginCore();
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":" + babys + "}", AccountInfo.class));
        AppDriver driver = new AppDriver();
        driver.settle(1000); // signing in opens the home first
        return driver;
    }

    /**
     * The test screen with its third page, shown again as a pager host shows a page (nothing in the
     * screen itself loads it: the page loads each time it is shown, onHiddenChanged).
     */
    private static FragmentActivity testPage(AppDriver driver) {
        FragmentActivity screen = (FragmentActivity) driver.launch(new Intent(RuntimeEnvironment.getApplication(), NewPageTestAty.class));
        showAgain(screen, screen.getSupportFragmentManager().findFragmentById(R.id.fl_newpage_container));
        return screen;
    }

    private static void showAgain(FragmentActivity screen, Fragment page) {
        screen.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        screen.getSupportFragmentManager().beginTransaction().show(page).commitNow();
    }

    /** P10-13/P10-27: the kid's counts, banners (a page each), activities and works, and another batch. */
    @Test
    public void thirdPageShowsBannerAndRows() {
        AppDriver driver = signedIn("[{\"id\":\"11\"}]");
        FragmentActivity screen = testPage(driver);
        assertTrue(driver.waitForText("演讲比赛", 10000));
        assertTrue(driver.texts().containsAll(List.of("5", "1.2万", "99+", "课后小剧场", "活动上新啦")));
        ViewPager pages = (ViewPager) ((ViewGroup) screen.findViewById(R.id.banner_view)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        // Six of the eight works show; "换一批" brings the next six (each kid's next batch).
        List<String> works = List.of("Amy", "Ben", "Coco", "Dan", "Eva", "Finn", "Gigi", "Hugo");
        List<String> before = shown(driver, works);
        assertEquals(6, before.size());
        driver.click("换一批");
        driver.settle(1500);
        List<String> after = shown(driver, works);
        assertEquals(6, after.size());
        assertFalse(before.containsAll(after));
    }

    private static List<String> shown(AppDriver driver, List<String> names) {
        List<String> texts = driver.texts();
        return names.stream().filter(texts::contains).collect(Collectors.toList());
    }

    /** P10-13: with no kid chosen the server refuses; the retry view reloads once a kid is chosen. */
    @Test
    public void thirdPageFailureShowsRetryView() {
        AppDriver driver = signedIn("[{\"id\":\"11\"},{\"id\":\"12\"}]");
        KidsManager.INSTANCE.setCurrentKidId(0); // none chosen, as after the pad's sign-in with two kids
        FragmentActivity screen = testPage(driver);
        assertTrue(driver.waitForText("OPPS！空间站出错了，刷新试试～", 10000));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_third_page).getVisibility());
        assertFalse(driver.texts().contains("演讲比赛"));

        KidsManager.INSTANCE.selectKid(11);
        assertTrue(driver.click(screen.getString(R.string.base_empty_retry)));
        assertTrue(driver.waitForText("演讲比赛", 10000));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_third_page).getVisibility());
    }

    /** P10-14: a locked tile shows its lock toast and opens nothing; locked small tiles are left out. */
    @Test
    public void secondPageLockedTileShowsLockToast() {
        AppDriver driver = signedIn("[{\"id\":\"11\"}]");
        FragmentActivity screen = testPage(driver);
        SecondPageFragment page = new SecondPageFragment();
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.fl_newpage_container, page).commitNow();
        showAgain(screen, page);
        assertTrue(driver.waitForText("配音秀", 10000));
        assertTrue(driver.texts().containsAll(List.of("数字图书馆", "12/40", "字母", "数字")));
        assertFalse(driver.texts().contains("颜色"));
        int opened = driver.started.size();
        driver.click("配音秀");
        assertEquals("完成第一单元即可解锁配音秀哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(opened, driver.started.size());
    }
}
