/*
 * Part P7, media: a watched video is marked seen for the current kid (P7-19), against the stub
 * server.
 */
package cn.com.cyvonex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.media.net.http.MediaNetUtils;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.study.baseelement.BaseActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import apphost.AppDriver;
import kids.KidsManager;
import router.RouterHelper2;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    private static final String SEEN = "POST /api/android/pad/material/video/alreadySeen";

    @Before
    public void signedIn() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson("{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":["
                + "{\"id\":\"11\",\"englishName\":\"Amy\"},{\"id\":\"12\",\"englishName\":\"Bob\"}]}", AccountInfo.class));
    }

    private static BaseActivity screen(AppDriver driver) {
        RouterHelper2.getInstance().build("/setting/root").navigation(RuntimeEnvironment.getApplication());
        driver.settle(300);
        return (BaseActivity) driver.top();
    }

    /** P7-19: the seen mark is sent with the current kid's id and reported as done. */
    @Test
    public void watchedVideoMarkedSeenForCurrentKid() {
        KidsManager.INSTANCE.setCurrentKidId(12);
        AppDriver driver = new AppDriver();
        List<Boolean> results = new ArrayList<>();
        MediaNetUtils.saveSeenStatus(screen(driver), "7001", results::add);
        driver.settle(1000);
        assertEquals(List.of(true), results);
        assertTrue(StubServer.STORE.get("videoSeen").getAsJsonArray("12").toString().contains("7001"));
    }

    /** P7-19: with two kids and none chosen nothing is sent and no result comes. */
    @Test
    public void noCurrentKidSendsNothing() {
        AppDriver driver = new AppDriver();
        List<Boolean> results = new ArrayList<>();
        MediaNetUtils.saveSeenStatus(screen(driver), "7001", results::add);
        driver.settle(1000);
        assertTrue(results.isEmpty());
        assertFalse(StubServer.REQUESTS.contains(SEEN));
    }
}
