/*
 * Part P3: application proxies ModuleManager loads by name at start (P3-13, P3-14) and the
 * permission queue's screen (P3-01).
 */
package com.cyvonex.app.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.message.MessageApplicationProxy;
import com.cyvonex.app.permissions.activity.PermissionRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.messages.MessagePrefs;
import app.module.ModuleManager;
import apphost.AppDriver;
import space.SpaceManager;
import user.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class StartupProxiesTest {

    /** P3-13, P3-14: after start the space id follows the account, and message prefs follow it. */
    @Test
    public void spaceFollowsAccountAndMessagePrefsFollowSpace() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.init();
        boolean preferences = false;
        boolean messages = false;
        for (Object proxy : ModuleManager.lifecycleCallbacks) {
            preferences |= proxy instanceof PreferenceApplicationProxy;
            messages |= proxy instanceof MessageApplicationProxy;
        }
        assertTrue(preferences && messages);

        String base = MessagePrefs.getPrefsName();
        SpaceManager.getInstance().setUserId("42");
        assertEquals(base + "@42", MessagePrefs.getPrefsName());
        UserInfoManager.getInstance(app).logout(true);
        assertEquals(base, MessagePrefs.getPrefsName());
    }

    /** P3-01: with no permission request queued the request screen finishes. */
    @Test
    public void permissionScreenFinishesWhenQueueEmpty() {
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(RuntimeEnvironment.getApplication(), PermissionRequestActivity.class));
        assertEquals(1, driver.started.size());
        assertEquals(null, driver.top());
    }
}
