/*
 * Part P2, lesson status against the stub server: a check-in report reaches the course service,
 * an unreadable student id goes out as 0 and nothing is surfaced (P2-25).
 */
package coursestatus;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cyvonex.app.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apphost.AppDriver;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LessonStatusTest {

    /** P2-25: errors ignored; a non-numeric stored student id is reported as 0. */
    @Test
    public void checkInStatusReportedWithStudentIdFallback() {
        Context app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app).init();
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("student_id", "abc").commit();
        LessonStatusReporter.reportLessonStatus(app, 101, LessonStatusReporter.STATUS_CHECK_IN);
        new AppDriver().settle(1500);
        assertEquals(2, StubServer.STORE.get("lessonStatus").get("0/101").getAsInt());
    }
}
