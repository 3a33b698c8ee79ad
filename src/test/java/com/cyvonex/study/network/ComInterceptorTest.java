/*
 * Part P4: the common-parameter interceptor (P4-23) as the upgrade service of UpgradeNetUtils
 * joins it, and its retry on the standby hosts (P4-25's host selection); the online-teacher
 * interceptor (P4-24, no caller: used directly); after consent, against the stub server.
 */
package com.cyvonex.study.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.widget.http.bean.UpgradeBean;
import cn.com.cyvonex.widget.utils.UpgradeNetUtils;
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.network.online_teacher.OnlineComInterceptor;
import com.cyvonex.study.utils.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import apphost.AppDriver;
import ek.EnvironmentConfig;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.HttpException;
import router.RouterHelper2;
import stubserver.StubServer;

/**
 * Runs under Robolectric so the application, router, preferences and OkHttp all work in the JVM.
 * Each test talks to StubServer, and the assertions read its REQUESTS log ("METHOD /path" strings)
 * and its STORE of recorded queries.
 */
@RunWith(RobolectricTestRunner.class)
public class ComInterceptorTest {

    @Before
    public void started() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        // The standby hosts are the stub's own host plus a path prefix, so the retry test can tell
        // them apart by path alone: for example, GET /api/none on the second try becomes GET
        // /standby/api/none.
        String host = EnvironmentConfig.INSTANCE.getHost();
        System.setProperty("app.host.standby", host + "standby/");
        System.setProperty("app.host.standby2", host + "standby2/");
        // Clearing the shared log here means every count and list below sees only the current
        // test's requests.
        StubServer.REQUESTS.clear();
    }

    /** P4-23: the upgrade service's requests carry the common parameters, its own version code, and are sent once. */
    @Test
    public void upgradeServiceSendsCommonParams() {
        // Signs in with account 1 and a single kid (11, "Amy") before the settings route is
        // opened.
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"11\",\"englishName\":\"Amy\"}]}", AccountInfo.class));
        new AppDriver().settle(1000); // signing in opens the home first
        // This driver is created after the settle, so waitForStart looks only for the settings
        // screen and not for the home opened by signing in.
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/setting/root").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart("com.cyvonex.study.user_manager.ui.SettingActivity", 10000));
        UpgradeNetUtils upgrade = new UpgradeNetUtils((BaseActivity) driver.top());
        String host = EnvironmentConfig.INSTANCE.getHost();
        // blockingFirst waits for the first emitted response; the version "1.1.0" is the stub's
        // answer.
        UpgradeBean bean = upgrade.get(host).getUpgrade(new HashMap<>()).blockingFirst().getData();
        assertEquals("1.1.0", bean.versionName);
        // The stub stores the query of the upgrade request it received. The values checked are os
        // "a", app "learn", and vc, which must equal the device's own version code.
        JsonObject query = StubServer.STORE.get("upgradeQuery");
        assertEquals("a", query.get("os").getAsString());
        assertEquals("learn", query.get("app").getAsString());
        assertEquals(String.valueOf(DeviceUtils.getVersionCode()), query.get("vc").getAsString());

        upgrade.get(host).getPlaybackTips(new HashMap<>()).blockingFirst();
        // Exactly one expireReplayCheck request shows that a successful call through this service
        // is not sent a second time.
        assertEquals(1, StubServer.REQUESTS.stream().filter(r -> r.endsWith("/expireReplayCheck")).count());
    }

    /** P4-23, P4-25: a non-200 answer is sent again to the first standby host, then to the second. */
    @Test
    public void non200RetriedOnStandbyHosts() throws Exception {
        // A bare OkHttp client with only ComInterceptor, so the final status code comes back
        // unchanged instead of as an HttpException.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ComInterceptor()).build();
        try (Response response = client.newCall(new Request.Builder()
                .url(EnvironmentConfig.INSTANCE.getHost() + "api/none").build()).execute()) {
            // The stub answers 404 on every host, so the caller gets the last 404 once both
            // standby hosts are used up.
            assertEquals(404, response.code());
        }
        // The order is part of the rule: first the main host, then standby, then standby2, with no
        // fourth try. Filtering on "/none" leaves out any other traffic in the log.
        assertEquals(Arrays.asList("GET /api/none", "GET /standby/api/none", "GET /standby2/api/none"),
                StubServer.REQUESTS.stream().filter(r -> r.endsWith("/none")).collect(Collectors.toList()));
    }

    /** P4-24: a GET gets the online-teacher parameters on the configured host; other methods pass unchanged. */
    @Test
    public void onlineTeacherParamsOnGetOnly() throws Exception {
        String host = EnvironmentConfig.INSTANCE.getHost();
        // The online-teacher host comes from this preference, so the interceptor is pointed at the
        // stub's host.
        WidgetSharePreUtil.saveStringData(RuntimeEnvironment.getApplication(), Constanst.EVN_ONLINE_TEACH, host);
        AtomicReference<HttpUrl> sent = new AtomicReference<>();
        // The network interceptor runs after OnlineComInterceptor, so it records the URL as it was
        // actually sent, after any rewriting.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new OnlineComInterceptor())
                .addNetworkInterceptor(chain -> {
                    sent.set(chain.request().url());
                    return chain.proceed(chain.request());
                }).build();
        client.newCall(new Request.Builder().url(host.replace("127.0.0.1", "localhost")
                + "api/apptest/getUpgradePopupInfoForJJByVnAndOs").build()).execute().close();
        assertEquals("127.0.0.1", sent.get().host());
        // "10000i" is the tn value the stub recorded from the query of this GET.
        assertEquals("10000i", StubServer.STORE.get("upgradeQuery").get("tn").getAsString());

        // A PUT with a one-character body and no media type, which should pass through without
        // added parameters.
        client.newCall(new Request.Builder().url(host + "api/none")
                .put(RequestBody.create(null, "x")).build()).execute().close();
        // The recorded URL is overwritten by this PUT, and a null query means no parameter was
        // added to it.
        assertEquals(null, sent.get().query());
    }
}
