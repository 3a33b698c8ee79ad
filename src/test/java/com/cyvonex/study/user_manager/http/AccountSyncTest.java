/*
 * Part P4: the account sync after login (P4-16) as the kid switch screen starts it, and the push
 * binding it routes to on success (P4-15), signed in after consent, against the stub server.
 */
package com.cyvonex.study.user_manager.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.study.user_manager.provider.PushService;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apphost.AppDriver;
import apphost.AppHost;
import com.alibaba.android.arouter.launcher.ARouter;
import router.RouterHelper2;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {
    private static final String SYNC = "GET /api/ipad/px/login/getStudentsInfo";

    @Before
    public void signedInAfterConsent() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"13\",\"englishName\":\"Bob\"}]}", AccountInfo.class));
        new AppDriver().settle(1000); // signing in opens the home first
        StubServer.REQUESTS.clear();
    }

    /** P4-16, P4-15: the switch screen syncs the account: the server's kids and token replace the old, push is bound. */
    @Test
    public void kidSwitchSyncsAccount() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/user/changekid").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForText("Amy", 10000));
        assertTrue(StubServer.REQUESTS.contains(SYNC));
        assertFalse(driver.texts().contains("Bob"));
        assertEquals("stub-token", WidgetSharePreUtil.getStringData(RuntimeEnvironment.getApplication(), "Authorization", ""));
        assertFalse(AppHost.routeLost("/user/push?type=1"));
        assertTrue(ARouter.getInstance().build("/user/push").navigation() instanceof PushService);
    }

    /** P4-16: offline the screen asks nothing of the server and lists the kids it holds. */
    @Test
    public void offlineSyncMakesNoRequest() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/user/changekid").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForText("Bob", 10000));
        assertFalse(StubServer.REQUESTS.contains(SYNC));
    }
}
