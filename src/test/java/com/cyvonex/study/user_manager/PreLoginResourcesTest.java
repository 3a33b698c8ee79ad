/*
 * Part P4: the resources shown before login (P4-07, P4-08) and their click events (P4-22), after
 * consent, signed out.
 */
package com.cyvonex.study.user_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvonex.app.application.BaseApplication;

import com.cyvonex.module_account.activity.LoginActivity;
import com.lorsanex.bobbyclass.track.TrackInterceptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apphost.AppDriver;
import router.RouterHelper2;

@RunWith(RobolectricTestRunner.class)
public class PreLoginResourcesTest {

    /** P4-07, P4-08: before login the free resources show the server's texts; the library's
     *  button without a route opens login instead. */
    @Test
    public void resourcesBeforeLogin() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/user/freeResources").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForText("立即登录体验", 10000));

        RouterHelper2.getInstance().build("/user/library").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForText("立即登录体验", 10000));
        assertTrue(driver.click("立即登录体验"));
        assertTrue(driver.waitForStart(LoginActivity.class.getName(), 10000));
    }

    /** P4-22: tapping the free resources' button sends its click event to the analytics SDK (whose
     *  track callback, the app's filter, sees it). */
    @Test
    public void freeResourcesClickIsTracked() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        List<String> clicks = Collections.synchronizedList(new ArrayList<>());
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, properties) -> {
            if (name.equals("page_click_viptrack")) {
                clicks.add(properties.optString("event_id") + " " + properties.optString("event_content"));
            }
            return TrackInterceptor.getInstance().onTrackEvent(name, properties);
        });
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/user/freeResources").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForText("立即登录体验", 10000));
        assertTrue(driver.click("立即登录体验"));
        for (int i = 0; i < 20 && clicks.isEmpty(); i++) {
            driver.settle(100);
        }
        assertEquals("[study_center_pad_app_v3_index_uer_click 立即登录体验]", clicks.toString());
    }
}
