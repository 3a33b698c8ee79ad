/*
 * Part P11, hybrid web: the external web page (P11-03), open-in-browser (P11-04), the hybrid
 * provider (P11-28) and the environment header lookup (P11-30), reached by their routes after
 * the post-consent start.
 */
package com.lorsanex.bobbyclass.module_hyper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.cyvonex.app.application.BaseApplication;
import com.lorsanex.bobbyclass.env.EnvUtils;
import com.lorsanex.bobbyclass.module_hyper.backdoor.BackDoorInstanceActivity;
import com.lorsanex.bobbyclass.module_hyper.provider.OpenRouterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apphost.AppDriver;
import ek.EnvironmentConfig;
import router.RouterHelper2;

@RunWith(RobolectricTestRunner.class)
public class HybridWebTest {

    @Before
    public void started() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
    }

    /** P11-03: Back goes back in the page's history first, and only then closes the page. */
    @Test
    public void externalPageBackGoesBackInHistory() {
        AppDriver driver = new AppDriver();
        String page = EnvironmentConfig.INSTANCE.getH5Url() + "h5/help";
        RouterHelper2.getInstance().build("/common/hybridwebviewexternal")
                .withString("url", page.replace(":", "%3A").replace("/", "%2F"))
                .navigation(RuntimeEnvironment.getApplication());
        driver.settle(300);
        Activity activity = driver.top();
        assertEquals(ExternalWebActivity.class, activity.getClass());
        WebView web = ((ExternalWebActivity) activity).getHyperView();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // The user follows a link on the page (the shadow web view keeps no history of its own).
        shadowOf(web).pushEntryToHistory(page);
        shadowOf(web).pushEntryToHistory(page + "/faq");

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    /** P11-04: without a url the page says it can't open it and closes. */
    @Test
    public void openUrlWithoutUrlToasts() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/common/openUrl").navigation(RuntimeEnvironment.getApplication());
        driver.settle(300);
        assertTrue(driver.started.contains(BackDoorInstanceActivity.class.getName()));
        assertEquals("打开出错啦", ShadowToast.getTextOfLatestToast());
    }

    /** P11-28: the hybrid provider path resolves to its provider. */
    @Test
    public void versionLowerProviderResolves() {
        Object provider = RouterHelper2.getInstance().build("/hybird/versionlower").navigation();
        assertEquals(OpenRouterService.class, provider.getClass());
    }

    /** P11-30: an API host without an "ac-N" id gives a null header in the online environment. */
    @Test
    public void environmentWithoutIdGivesNullHeader() {
        List<String> headers = new ArrayList<>();
        headers.add("none");
        EnvUtils.checkEnvironment(new EnvUtils.EnvListener() {
            @Override
            public void onGetHeader(String headerVlaue) {
                headers.set(0, headerVlaue);
            }

            @Override
            public void onGetError() {
                headers.set(0, "error");
            }
        });
        assertNull(headers.get(0));
    }
}
