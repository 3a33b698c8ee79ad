/*
 * Part P4: the resources shown before login (P4-07, P4-08), after consent, signed out.
 */
package com.cyvonex.study.user_manager;

import static org.junit.Assert.assertTrue;

import com.cyvonex.app.application.BaseApplication;

import com.cyvonex.module_account.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertTrue(driver.waitForText("立即登录体验", 4000));

        RouterHelper2.getInstance().build("/user/library").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForText("立即登录体验", 4000));
        assertTrue(driver.click("立即登录体验"));
        assertTrue(driver.started.contains(LoginActivity.class.getName()));
    }

}
