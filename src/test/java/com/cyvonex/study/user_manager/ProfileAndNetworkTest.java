/*
 * Part P4: the child profile editor (P4-06) and the network check (P4-04), reached by their
 * routes after the app has started with consent, against the stub server.
 */
package com.cyvonex.study.user_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.application.BaseApplication;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apphost.AppDriver;
import router.RouterHelper2;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndNetworkTest {
    private static final String PROFILE = "GET /api/android/pad/student/getStudentInfo";

    @Before
    public void signedInAfterConsent() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"11\",\"englishName\":\"Amy\"}]}", AccountInfo.class));
        new AppDriver().settle(1000); // signing in opens the home first
        StubServer.REQUESTS.clear();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** P4-06: the editor shows the current kid's profile from the server. */
    @Test
    public void profileEditorLoadsTheKid() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/spiderman/editBabyInfo").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForText("Amy", 10000));
        assertTrue(StubServer.REQUESTS.contains(PROFILE));
    }

    /** P4-06: offline the editor asks nothing of the server and hides the profile. */
    @Test
    public void profileEditorOfflineMakesNoRequest() {
        offline();
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/spiderman/editBabyInfo").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart("com.cyvonex.study.user_manager.ui.activity.PersonEditActivity", 10000));
        assertFalse(StubServer.REQUESTS.contains(PROFILE));
        assertEquals(View.GONE, driver.top().findViewById(R.id.acitvity_editinfo).getVisibility());
    }

    /** P4-04: the network check runs against the app's host and ends with a test number. */
    @Test
    public void networkCheckEndsWithTestNumber() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/user/nettrace").navigation(RuntimeEnvironment.getApplication());
        boolean done = false;
        for (int i = 0; i < 20 && !done; i++) {
            driver.settle(500);
            for (String text : driver.texts()) {
                done |= text.startsWith("检测已完成，测试编号:");
            }
        }
        assertTrue(done);
    }
}
