/*
 * Part P8: the study tabs, which nothing in the tree places (P8-08 discovering, P8-09 studying),
 * put over the phone home after sign-in: the discovering tab shows the kid's feed, grid and
 * new-order strip, and a banner without a link opens nothing; the studying tab lists the kid's
 * study cards, and a kid without cards gets the empty page.
 */
package com.cyvonex.vipdodo.study.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.study.controler.discovering.DiscoveringFragment;
import com.cyvonex.vipdodo.study.controler.studing.StudyingFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apphost.AppDriver;
import router.RouterHelper2;

@RunWith(RobolectricTestRunner.class)
public class StudyTabsTest {

    /** Signs the kid in, opens the home and shows the fragment in place of its tabs. */
    private AppDriver show(String kidId, Fragment fragment) {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"" + kidId + "\"}]}", AccountInfo.class));
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/app/home").navigation(RuntimeEnvironment.getApplication());
        driver.settle(1000);
        ((FragmentActivity) driver.top()).getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).commitNow();
        driver.settle(2500);
        return driver;
    }

    /**
     * P8-08: the feed, grid and strip show, and show again when the view is rebuilt while the
     * fragment lives (as a pager does); the banner without a link opens nothing, the other does.
     */
    @Test
    public void discoveringShowsFeedAndBannerWithoutLinkOpensNothing() {
        Fragment fragment = new DiscoveringFragment();
        AppDriver driver = show("11", fragment);
        assertTrue(driver.texts().toString(), driver.texts().contains("Counting song"));
        assertTrue(driver.texts().contains("New course order: 2 lessons left"));

        FragmentManager fragments = ((FragmentActivity) driver.top()).getSupportFragmentManager();
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
        driver.settle(2500);
        assertTrue(driver.texts().toString(), driver.texts().contains("Counting song"));
        assertTrue(driver.texts().contains("New course order: 2 lessons left"));

        ViewGroup pager = (ViewGroup) ((ViewGroup) fragment.getView().findViewById(R.id.layout_banner)).getChildAt(0);
        int started = driver.started.size();
        pager.getChildAt(0).findViewById(R.id.img_banner).performClick();
        driver.settle(500);
        assertEquals(started, driver.started.size());

        RecyclerView feed = fragment.getView().findViewById(R.id.recyclerView);
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        driver.settle(500);
        assertTrue(driver.texts().toString(), driver.texts().contains("Ms Li"));
        assertTrue(driver.texts().contains("New for you"));

        pager.getChildAt(1).findViewById(R.id.img_banner).performClick();
        driver.settle(500);
        assertTrue(driver.started.toString(), driver.started.get(driver.started.size() - 1).endsWith("AboutVipEnglishActivity"));
    }

    /** P8-09: the kid's study cards show under the title. */
    @Test
    public void studyingShowsKidsCards() {
        AppDriver driver = show("11", new StudyingFragment());
        assertTrue(driver.texts().toString(), driver.texts().contains("我的课程"));
        assertTrue(driver.texts().contains("学习中心"));
    }

    /** P8-09: a kid without study cards gets the empty page instead of the list. */
    @Test
    public void studyingWithoutCardsShowsEmptyPage() {
        Fragment fragment = new StudyingFragment();
        show("12", fragment);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.emptyDataView).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.recyclerView).getVisibility());
    }
}
