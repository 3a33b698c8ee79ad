/*
 * Part P3: the parent account check (P3-16), the CMB pay callback screen (P3-11), the pay and share
 * modules (P3-10, P3-12) and the co-production recording screen (P3-21), against the stub server
 * and the pay stand-ins (which answer unpaid).
 */
package com.cyvonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyvonex.app.account.supervisor.net.manager.CheckAndGetAccountManager;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.pay.cmbchina.callback.VKCmbLifeListener;
import com.cyvonex.appengine.videoshooting.view.RecordButton;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.libs.hyper.webview.HyperResponse;
import com.cyvonex.libs.hyper.webview.HyperWebView;
import com.cyvonex.study.user_manager.ui.ResetPasswordActivity;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import apphost.AppDriver;
import router.RouterHelper2;
import pay.PayManager;
import stubserver.StubServer;
import user.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class AppShellModulesTest {
    private Application app;

    @Before
    public void started() {
        app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app).init();
    }

    private static boolean check(Application app) {
        boolean[] found = new boolean[2];
        new CheckAndGetAccountManager().start(app, new CheckAndGetAccountManager.CheckCallback() {
            @Override
            public void onSuccess() {
                found[0] = true;
                found[1] = true;
            }

            @Override
            public void onError() {
                found[1] = true;
            }
        });
        new AppDriver().settle(500);
        assertTrue(found[1]);
        return found[0];
    }

    /** P3-16: an answer without a parent id takes the no-account path; a parent with kids is saved. */
    @Test
    public void parentWithoutIdIsNoAccount() {
        SharedPreferences session = app.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        StubServer.STORE.put("babysInfo", JsonParser.parseString("{\"parent\":{\"id\":\"\"},\"babys\":[]}").getAsJsonObject());
        assertFalse(check(app));
        assertEquals(15, session.getInt("account_status", 0));

        StubServer.STORE.remove("babysInfo");
        assertTrue(check(app));
        assertEquals(23, session.getInt("account_status", 0));
        assertEquals("1", UserInfoManager.getInstance(app).getParentId());
        assertEquals("11", UserInfoManager.getInstance(app).getCurrentStudentId());
    }

    /** P3-11: a callback screen without an intent reports UNKNOWN. */
    @Test
    public void cmbCallbackWithoutIntentIsUnknown() {
        List<JSONObject> answers = new ArrayList<>();
        PayManager.getInstance().callback = data -> answers.add(((HyperResponse) data).getData());
        ActivityController<VKCmbLifeListener> screen = Robolectric.buildActivity(VKCmbLifeListener.class);
        screen.get().setIntent(null);
        screen.create();
        assertTrue(screen.get().isFinishing());
        assertEquals("error", answers.get(0).optString("result"));
        assertEquals("UNKNOWN", answers.get(0).optString("type"));
    }

    /** P3-10: the start files module "pay"; a direct pay answers unpaid at once, an intercepted one
     *  waits for the channel's callback screen. */
    @Test
    public void pagePayAnswersUnpaid() {
        HyperWebView page = new HyperWebView(app, null);
        List<JSONObject> answers = new ArrayList<>();
        assertTrue(HyperEngine.dispatch(page, "pay", "direct", "{\"channel\":\"cmb\",\"data\":{\"order\":\"1\"}}",
                data -> answers.add(((HyperResponse) data).getData())));
        assertEquals("failure", answers.get(0).optString("result"));

        assertTrue(HyperEngine.dispatch(page, "pay", "intercept", "{\"channel\":\"cmb\"}",
                data -> answers.add(((HyperResponse) data).getData())));
        assertEquals(1, answers.size());
        new AppDriver().launch(new Intent(app, VKCmbLifeListener.class));
        assertEquals("failure", answers.get(1).optString("result"));
    }

    /** P3-12: the start files module "share"; without WeChat installed, opening a mini program and
     *  sharing answer failure. */
    @Test
    public void shareWithoutWeChatFails() {
        HyperWebView page = new HyperWebView(app, null);
        List<JSONObject> answers = new ArrayList<>();
        assertTrue(HyperEngine.dispatch(page, "share", "openminiprogram", "{\"username\":\"gh_study\",\"path\":\"pages/index\"}",
                data -> answers.add(((HyperResponse) data).getData())));
        assertEquals(401, answers.get(0).optInt("result"));
        assertTrue(HyperEngine.dispatch(page, "share", "info", "{\"title\":\"标题\",\"description\":\"描述\",\"link\":\"example.com/a\",\"channel\":\"wechat\",\"type\":\"0\"}",
                data -> answers.add(((HyperResponse) data).getData())));
        assertEquals(401, answers.get(1).optInt("result"));
    }

    /** P3-21: the recording screen opened by route without its source video logs it, still shows and records. */
    @Test
    public void recordingWithoutSourceVideoIsLogged() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/shortvideo/coproductionvideo").withString("filepath", "/sdcard/none.mp4")
                .withString("title", "一起合拍").navigation(app);
        assertTrue(driver.waitForText("一起合拍", 10000));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("videoshooting")) {
            logged |= item.msg.equals("视频文件未找到！");
        }
        assertTrue(logged);
        // a recording's clock stops while another screen covers this one and runs on after it
        RecordButton button = driver.top().findViewById(com.cyvonex.appengine.videoshooting.R.id.recordButton);
        button.setMaxTime(1000);
        button.performClick();
        assertTrue(button.isSelected());
        RouterHelper2.getInstance().build("/user/resetpassword").navigation(app);
        assertTrue(driver.waitForStart(ResetPasswordActivity.class.getName(), 10000));
        driver.settle(1500);
        assertTrue(button.isSelected());
        driver.top().finish();
        driver.settle(1500);
        assertFalse(button.isSelected());
    }
}
