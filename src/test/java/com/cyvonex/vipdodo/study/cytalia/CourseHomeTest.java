/*
 * Part P8: the course tab of the phone home (P8-02), its lesson status button (P8-07) and the
 * all-courses topics (P8-05), from /app/home as the app opens it, against the stub server's
 * course data; the study module's start-up proxy (P8-18).
 */
package com.cyvonex.vipdodo.study.cytalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.course.AllCourseActivity;
import com.cyvonex.vipdodo.home.popup.preferences.StudyPreferences;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;
import app.preference.AccountIdSuffix;
import router.RouterHelper2;
import space.SpaceManager;

@RunWith(RobolectricTestRunner.class)
public class CourseHomeTest {
    private static final String ACCOUNT = "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":["
            + "{\"id\":\"11\",\"englishName\":\"Amy\"}]}";

    @Before
    public void started() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
    }

    private AppDriver openHome() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/app/home").navigation(RuntimeEnvironment.getApplication());
        driver.settle(1500);
        return driver;
    }

    /** P8-02: before sign-in the course tab shows the banner and the login panel. */
    @Test
    public void notSignedInShowsBannerAndLoginPanel() {
        AppDriver driver = openHome();
        assertTrue(driver.waitForText("你还没有登录哦", 10000));
        View screen = driver.top().getWindow().getDecorView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.course_not_login).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.banner_layout).getVisibility());
    }

    /** P8-02, P8-07: signed in, the topics load; today's lesson not yet open answers a tap with a toast. */
    @Test
    public void signedInTodayLessonNotOpenToasts() {
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(ACCOUNT, AccountInfo.class));
        AppDriver driver = openHome();
        assertTrue(driver.waitForText("Animals", 6000));
        View screen = driver.top().getWindow().getDecorView();
        assertTrue(screen.findViewById(R.id.course_today_bottom_parent).performClick());
        assertEquals("当前还未开营，请耐心等待～", ShadowToast.getTextOfLatestToast());
    }

    /** P8-05: "All courses" opens the topic tabs without a topic id, so the first topic is selected. */
    @Test
    public void allCoursesWithoutTopicSelectsFirstTab() {
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(ACCOUNT, AccountInfo.class));
        AppDriver driver = openHome();
        assertTrue(driver.waitForText("All courses", 10000));
        assertTrue(driver.click("All courses"));
        driver.settle(1500);
        assertEquals(AllCourseActivity.class, driver.top().getClass());
        assertTrue(driver.texts().contains("Colours"));
        assertEquals(0, ((TabLayout) driver.top().findViewById(R.id.tabLayout)).getSelectedTabPosition());
    }

    /** P8-18: started by name at app start, the study module renames its store with each space. */
    @Test
    public void studyPreferencesFollowTheSpace() {
        SpaceManager.getInstance().setUserId("42");
        assertEquals(AccountIdSuffix.appendSuffix("sub_study", "42"), StudyPreferences.getPreferencesName());
    }
}
