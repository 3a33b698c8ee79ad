/*
 * Part P2, lesson status against the stub server: a check-in report reaches the course service,
 * an unreadable student id goes out as 0 and nothing is surfaced (P2-25); the check-in card and its
 * share (P2-02), reported for the kid chosen in the kid chooser.
 */
package coursestatus;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.app.study.R;
import com.google.gson.Gson;

import com.cyvonex.app.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;
import checkin.CheckInPresenter;
import kids.KidsManager;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LessonStatusTest {

    /** P2-25: errors ignored; a non-numeric stored student id reports nothing, a numeric one reports under it. */
    @Test
    public void checkInStatusReportedOnlyWithNumericStudentId() {
        Context app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app).init();
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("student_id", "abc").commit();
        LessonStatusReporter.reportLessonStatus(app, 101, LessonStatusReporter.STATUS_CHECK_IN);
        new AppDriver().settle(1500);
        assertFalse(StubServer.STORE.containsKey("lessonStatus") && StubServer.STORE.get("lessonStatus").has("0/101"));
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("student_id", "12").commit();
        LessonStatusReporter.reportLessonStatus(app, 101, LessonStatusReporter.STATUS_CHECK_IN);
        new AppDriver().settle(1500);
        assertEquals(2, StubServer.STORE.get("lessonStatus").get("12/101").getAsInt());
    }

    /**
     * P2-02: a lesson without check-in data opens no card; one with data shows its card, and
     * sharing (WeChat absent here) says so, closes the card and reports check-in for the chosen kid.
     */
    @Test
    public void checkInCardOnlyWithDataAndShareReportsChosenKid() {
        Context app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson("{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":["
                + "{\"id\":\"11\",\"englishName\":\"Amy\"},{\"id\":\"12\",\"englishName\":\"Ben\"}]}", AccountInfo.class));
        KidsManager.INSTANCE.selectKid(12);
        AppDriver driver = new AppDriver();
        Activity activity = driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, CornerSplashActivity.class));

        new CheckInPresenter(activity).loadCheckIn(999);
        driver.settle(1000);
        assertNull(activity.findViewById(R.id.check_in_content_parent));

        new CheckInPresenter(activity).loadCheckIn(101);
        driver.settle(1000);
        assertNotNull(activity.findViewById(R.id.check_in_content_parent));
        assertEquals("3", ((TextView) activity.findViewById(R.id.check_in_day_tv)).getText().toString());

        activity.findViewById(R.id.course_topic_btn_sure).performClick();
        driver.settle(1500);
        assertTrue(ShadowToast.showedToast("微信未安装"));
        assertNull(activity.findViewById(R.id.check_in_content_parent));
        assertEquals(2, StubServer.STORE.get("lessonStatus").get("12/101").getAsInt());
    }
}
