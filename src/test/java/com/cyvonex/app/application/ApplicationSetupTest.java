/*
 * Part P1: the phone process set-up in BaseApplication.init (P1-01) and ModuleManager's start-up
 * proxies and module API registry (P1-09).
 */
package com.cyvonex.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.module.ModuleManager;
import u7.CookieState;

@RunWith(RobolectricTestRunner.class)
public class ApplicationSetupTest {

    private static boolean loggedInFlag(Context context) {
        return context.getSharedPreferences("app_state", Context.MODE_PRIVATE).getBoolean("logged_in", false);
    }

    /** P1-01: init reports the first launch once; an empty token counts as logged out. */
    @Test
    public void initTreatsEmptyTokenAsLoggedOut() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertTrue(CookieState.isFirstLaunch(app));
        app.init();
        assertFalse(CookieState.isFirstLaunch(app));
        assertFalse(loggedInFlag(app));

        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("token", "t").commit();
        app.init();
        assertTrue(loggedInFlag(app));
    }

    /** P1-09: a proxy name no class answers is skipped; a registered module answers its API. */
    @Test
    public void moduleRegistry() {
        int before = ModuleManager.lifecycleCallbacks.size();
        ModuleManager.registerModule("com.cyvonex.app.no.SuchApplicationProxy", new String[0]);
        assertEquals(before, ModuleManager.lifecycleCallbacks.size());

        StringBuilder calls = new StringBuilder();
        ModuleManager.register(Runnable.class, (Runnable) () -> calls.append("ran"));
        ModuleManager.createApi(Runnable.class).run();
        assertEquals("ran", calls.toString());
        assertTrue(ModuleManager.hasModule(Runnable.class));
    }
}
