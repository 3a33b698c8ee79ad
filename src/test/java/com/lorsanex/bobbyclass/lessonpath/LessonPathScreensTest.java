/*
 * Part P11, lesson path: the pre-class choice dialog (P11-12), the major extension (P11-07), the
 * PDF viewer (P11-10), the course-level switch (P11-08), the courseware viewer (P11-05) and the
 * project demo (P11-11), the learning-path cards (P11-09) and lesson detail (P11-06), reached by
 * their routes after the post-consent start and fed by the lesson-path API (P11-31) on the stub
 * server.
 */
package com.lorsanex.bobbyclass.lessonpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.study.network.FileUtils;
import com.lorsanex.bobbyclass.lessonpath.activity.CourseWareAty;
import com.lorsanex.bobbyclass.lessonpath.activity.LessonDetailAty;
import com.lorsanex.bobbyclass.lessonpath.activity.NewLandCardActivity;
import com.lorsanex.bobbyclass.lessonpath.activity.MajorExtendAty;
import com.lorsanex.bobbyclass.lessonpath.activity.NewChangeLessonAty;
import com.lorsanex.bobbyclass.lessonpath.activity.ProjectDemoAty;
import com.lorsanex.bobbyclass.lessonpath.activity.TwoLanuageAty;
import com.lorsanex.bobbyclass.module_hyper.IrhomeworkActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;
import cn.com.cyvonex.lessonpath.R;
import ek.EnvironmentConfig;
import kids.KidsManager;
import router.RouterHelper2;

@RunWith(RobolectricTestRunner.class)
public class LessonPathScreensTest {
    private static final String ACCOUNT = "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":["
            + "{\"id\":\"11\",\"englishName\":\"Amy\"}]}";

    /** Started after consent and signed in with a kid chosen, the home open. */
    @Before
    public void started() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(ACCOUNT, AccountInfo.class));
        KidsManager.INSTANCE.setCurrentKidId(11);
        new AppDriver().settle(1000); // the sign-in opens the home; the screens under test come after it
    }

    /** P11-12, P11-31: a class's two choices show; the left one is taken and the dialog closes. */
    @Test
    public void preClassChoiceShowsAndTakesLeft() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/common/prevideoalert").withString("onlineClassId", "9001")
                .withInt("isSmall", 1).navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForText("Watch in English", 10000));
        Activity dialog = driver.top();
        assertEquals(TwoLanuageAty.class, dialog.getClass());
        assertEquals(1, ((TwoLanuageAty) dialog).displayMode); // the small-screen mode the route asked for
        assertTrue(driver.texts().contains("课前准备"));
        assertTrue(driver.click("看中文视频"));
        driver.settle(300);
        assertTrue(dialog.isFinishing());
        assertEquals(MajorExtendAty.class, driver.top().getClass());
    }

    /** P11-12: a class with no choices gets a toast and the dialog closes. */
    @Test
    public void preClassChoiceEmptyClosesWithToast() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/common/prevideoalert").withString("onlineClassId", "1")
                .navigation(RuntimeEnvironment.getApplication());
        driver.settle(1500);
        assertTrue(stubserver.StubServer.REQUESTS.contains("GET /api/android/pad/material/getPreMaterialButtonList"));
        assertEquals("访问出错，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.waitForStart(TwoLanuageAty.class.getName(), 10000));
        assertFalse(driver.top() instanceof TwoLanuageAty);
    }

    /** P11-07: a locked extension shows the tip bubble instead of opening. */
    @Test
    public void lockedExtensionShowsTip() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/extension/majorextended").withString("name", "Unit 1")
                .navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForText("Stories", 10000));
        assertEquals(MajorExtendAty.class, driver.top().getClass());
        assertTrue(driver.texts().contains("Picture books"));
        assertTrue(driver.click("听故事"));
        driver.settle(100);
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals("完成每个学习周期可以获得新拓展内容哦~",
                ((TextView) tip.getContentView().findViewById(R.id.tv_land_popup)).getText().toString());
    }

    /** P11-10: a book not yet on the device is downloaded before it is shown. */
    @Test
    public void pdfMissingIsDownloadedFirst() {
        String url = EnvironmentConfig.INSTANCE.getBaseUrl() + "files/lessonpath/book.pdf";
        assertFalse(FileUtils.checkFileExist(url));
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/common/pdfviewer").withString("url", url)
                .navigation(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 30 && !FileUtils.checkFileExist(url); i++) {
            driver.settle(100);
        }
        assertTrue(FileUtils.checkFileExist(url));
        assertTrue(stubserver.StubServer.REQUESTS.contains("GET /files/lessonpath/book.pdf"));
    }

    /** P11-08: a course the server doesn't know shows the load-failure page; retry asks again. */
    @Test
    public void levelSwitchFailureRetries() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/class/switchcourses").withString("studentId", "11")
                .withString("type", "999").withString("pathId", "1").withString("pathType", "1")
                .navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForText("加载失败了", 10000));
        assertEquals(NewChangeLessonAty.class, driver.top().getClass());
        String request = "GET /api/ipad/path/getPathSwitch";
        long asked = stubserver.StubServer.REQUESTS.stream().filter(request::equals).count();
        assertTrue(driver.click("点击重试"));
        driver.settle(1500);
        assertEquals(asked + 1, stubserver.StubServer.REQUESTS.stream().filter(request::equals).count());
        assertTrue(driver.texts().contains("加载失败了"));
    }

    /** P11-05: a courseware of type 0 can't be shown, and a toast says so. */
    @Test
    public void unsupportedCourseWareToasts() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/class/courseware").withString("onlineClassId", "9002")
                .withString("courseWareType", "1").withString("className", "Unit 2 Colours")
                .navigation(RuntimeEnvironment.getApplication());
        driver.settle(1500);
        assertEquals(CourseWareAty.class, driver.top().getClass());
        assertTrue(stubserver.StubServer.REQUESTS.contains("GET /api/android/pad/material/getCourseware"));
        assertEquals("暂不支持当前课件~", ShadowToast.getTextOfLatestToast());
    }

    /** P11-11: a unit's project demo shows, and its upload panel asks for a first photo. */
    @Test
    public void projectDemoOpensUploadPanel() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/class/projectdemo").withLong("unitId", 501L)
                .navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForText("Unit 1 Project", 10000));
        assertEquals(ProjectDemoAty.class, driver.top().getClass());
        assertTrue(driver.click("上传作品"));
        assertTrue(driver.texts().contains(driver.top().getString(R.string.pd_upload_tip_no_pic)));
    }

    /** P11-09, P11-06: a path's cards show; tapping one opens its lesson's detail and its task panel. */
    @Test
    public void pathCardOpensLessonDetail() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/class/newadventurejournals").withString("studentId", "11")
                .withString("type", "301").withString("pathId", "1").withString("pathType", "1")
                .navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForText("Hello, Amy!", 10000));
        assertEquals(NewLandCardActivity.class, driver.top().getClass());
        assertTrue(driver.texts().contains("Level 1 Unit 1"));
        assertTrue(driver.click("Hello, Amy!"));
        assertTrue(driver.waitForText("Miss Lily", 10000));
        assertEquals(LessonDetailAty.class, driver.top().getClass());
        assertTrue(driver.texts().contains("Unit 1 Hello"));
        assertTrue(driver.waitForText("Say hello and your name.", 10000));
        // the task panel holds the class's pre- and after-class materials; a material opens its route
        assertEquals(android.view.View.VISIBLE, driver.top().findViewById(R.id.lesson_detail_right_parent).getVisibility());
        assertTrue(driver.texts().contains("课前预习"));
        assertTrue(driver.click("课后作业"));
        assertTrue(driver.waitForStart(IrhomeworkActivity.class.getName(), 10000));
        assertEquals(EnvironmentConfig.INSTANCE.getH5Url() + "h5/hybrid", ((IrhomeworkActivity) driver.top()).url);
    }

    /** P11-09, P11-06: a path or class the server has no data for shows the retry view. */
    @Test
    public void pathAndLessonWithoutDataShowRetry() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/class/newadventurejournals").withString("studentId", "11")
                .withString("type", "301").withString("pathId", "9").withString("pathType", "1")
                .navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForText("点击重试", 10000));
        assertEquals(NewLandCardActivity.class, driver.top().getClass());
        assertTrue(stubserver.StubServer.REQUESTS.contains("GET /api/ipad/path/getCommonPathForJJ"));
        RouterHelper2.getInstance().build("/coursedetail/newcoursedetail").withString("studentId", "11")
                .withString("onlineClassId", "1").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart(LessonDetailAty.class.getName(), 10000));
        assertTrue(driver.waitForText("点击重试", 10000));
        assertEquals(LessonDetailAty.class, driver.top().getClass());
    }
}
