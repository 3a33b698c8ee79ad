/*
 * Part P9, the AI course: the remix player of the live class (P9-05) and the cloud-config key API
 * (P9-07), against the stub server. The live-class and playback screens (P9-01, P9-02, P9-03,
 * P9-04, P9-06) are not in the build yet.
 */
package com.cyvonex.studypad.aicourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.widget.router.RouterHelper;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.studypad.aicourse.bean.ModuleInfom;
import com.cyvonex.studypad.aicourse.http.AicourseService;
import com.cyvonex.studypad.aicourse.living.bean.MixAudioBean;
import com.cyvonex.studypad.aicourse.living.presenter.MixPresenter;
import com.google.gson.Gson;
import com.lorsanex.bobbyclass.module_hyper.base.BaseHyCommonWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apphost.AppDriver;
import network.RetrofitManager;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AiCourseTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void started() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static boolean requested(String path) {
        for (String request : StubServer.REQUESTS) {
            if (request.endsWith(" " + path)) {
                return true;
            }
        }
        return false;
    }

    /** P9-05: a clip group with an empty url is skipped whole; a group without one downloads. */
    @Test
    public void clipGroupWithEmptyUrlIsSkipped() {
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson("{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],"
                + "\"babys\":[{\"id\":\"11\",\"englishName\":\"Amy\"}]}", AccountInfo.class));
        RouterHelper.navigation("/setting/root", RuntimeEnvironment.getApplication());
        driver.settle(500);
        Activity screen = driver.top();
        ShadowStatFs.registerStats(screen.getExternalCacheDir(), 1024, 1024, 1024);
        screen.getContentResolver().acquireContentProviderClient("com.cyvonex.app.com.liulishuo.okdownload").close();
        String host = StubServer.start();
        MixPresenter mix = new MixPresenter(screen, new BaseHyCommonWebView(screen, null));

        MixAudioBean broken = new MixAudioBean();
        broken.gid = 1;
        broken.medias = List.of(host + "api/app/common/linkList", "");
        mix.skRemixPlay(broken);
        MixAudioBean clips = new MixAudioBean();
        clips.gid = 2;
        clips.medias = List.of(host + "api/app/study/banner");
        mix.skRemixPlay(clips);
        for (int i = 0; i < 20 && !requested("/api/app/study/banner"); i++) {
            driver.settle(250);
        }
        assertTrue(requested("/api/app/study/banner"));
        assertFalse(requested("/api/app/common/linkList"));
    }

    /** P9-07: a cloud-config key answers its value, as text the app parses. */
    @Test
    public void cloudConfigKeyAnswersItsValue() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("key", "VK_AICOURSE_STUDENT_QOE_SWITCH_ANDROID");
        params.put("os", "a");
        ModuleInfom info = RetrofitManager.getInstance(StubServer.start()).create(AicourseService.class)
                .getQoeInfo(params).blockingFirst();
        assertEquals(0, info.getCode());
        assertEquals("success", info.getMessage());
        assertEquals("1.0.0", new JSONObject(info.getData()).getString("start_version"));
    }
}
