/*
 * Part P8: the course tab of the phone home (P8-02), its lesson status button (P8-07) and the
 * all-courses topics (P8-05), from /app/home as the app opens it, against the stub server's
 * course data; the study module's start-up proxy (P8-18).
 */
package com.cyvonex.vipdodo.study.cytalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.course.AllCourseActivity;
import com.cyvonex.vipdodo.course.adapter.TopicFragment;
import com.cyvonex.vipdodo.home.popup.preferences.StudyPreferences;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
import stubserver.StubServer;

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

    /**
     * P8-05: "All courses" opens the topic tabs without a topic id, so the first topic is selected;
     * back on that tab after another, its list reloads and the rows shown follow the server's
     * lessons (Lesson 3 finished and Lesson 5 added meanwhile).
     */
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

        JsonObject home = StubServer.data().getAsJsonObject("courseHome");
        JsonArray topics = home.getAsJsonArray("topics");
        try {
            JsonArray changed = topics.deepCopy();
            JsonArray lessons = changed.get(0).getAsJsonObject().getAsJsonArray("lessonList");
            lessons.get(2).getAsJsonObject().addProperty("userStatus", "COMPLETED");
            JsonObject fifth = lessons.get(3).getAsJsonObject().deepCopy();
            fifth.addProperty("id", 105);
            fifth.addProperty("sequence", 5);
            fifth.addProperty("name", "Lesson 5");
            lessons.add(fifth);
            home.add("topics", changed);
            TabLayout tabs = driver.top().findViewById(R.id.tabLayout);
            assertTrue(tabs.getTabAt(1).view.performClick());
            driver.settle(1000);
            assertTrue(tabs.getTabAt(0).view.performClick());
            driver.settle(1500);

            RecyclerView list = null;
            for (Fragment page : ((FragmentActivity) driver.top()).getSupportFragmentManager().getFragments()) {
                if (page instanceof TopicFragment && page.isResumed()) {
                    list = page.getView().findViewById(R.id.m_course_topic_recycler_view);
                }
            }
            assertEquals(lessons.size(), list.getAdapter().getItemCount());
            assertTrue(list.getChildCount() >= 3);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                JsonObject lesson = lessons.get(list.getChildAdapterPosition(row)).getAsJsonObject();
                assertEquals(lesson.get("name").getAsString(),
                        ((TextView) row.findViewById(R.id.course_topic_desc)).getText().toString());
                if ("Lesson 3".equals(lesson.get("name").getAsString())) {
                    assertEquals("去打卡", ((TextView) row.findViewById(R.id.course_topic_btn)).getText().toString());
                }
            }
        } finally {
            home.add("topics", topics);
        }
    }

    /** P8-18: started by name at app start, the study module renames its store with each space. */
    @Test
    public void studyPreferencesFollowTheSpace() {
        SpaceManager.getInstance().setUserId("42");
        assertEquals(AccountIdSuffix.appendSuffix("sub_study", "42"), StudyPreferences.getPreferencesName());
    }
}
