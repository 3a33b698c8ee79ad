/*
 * Part P11, hybrid web: the external web page (P11-03), open-in-browser (P11-04), the hybrid
 * provider (P11-28) and the environment header lookup (P11-30), reached by their routes after
 * the post-consent start; the upload result sent to a page (P11-26) and the analytics event
 * filter the start installs (P11-29), the web view of the sign-in screen's agreement dialog (P11-27);
 * the hybrid container (P11-01, P11-02) with the stub server's H5 page, whose script calls the JS
 * modules "account", "netStatus", "user" and "history" (P11-15, P11-21, P11-24, P11-17), and a
 * recording the page asks for through "fileupload" (P11-22), a picture it saves through "image"
 * (P11-18).
 */
package com.lorsanex.bobbyclass.module_hyper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.content.Context;
import android.view.KeyEvent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;
import android.webkit.WebView;

import account.AccountStore;
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.widget.utils.BitmapUtils;
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;
import com.cyvonex.app.application.BaseApplication;
import com.google.gson.Gson;
import com.cyvonex.libs.hyper.webview.HyperWebView;
import com.cyvonex.study.baseelement.BaseActivity;
import com.lorsanex.bobbyclass.module_hyper.callback.WebViewUploadListener;
import com.lorsanex.bobbyclass.track.TrackInterceptor;
import com.lorsanex.bobbyclass.env.EnvUtils;
import com.lorsanex.bobbyclass.module_hyper.backdoor.BackDoorInstanceActivity;
import com.lorsanex.bobbyclass.module_hyper.provider.OpenRouterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import apphost.AppDriver;
import kids.KidsManager;
import ek.EnvironmentConfig;
import router.RouterHelper2;

@RunWith(RobolectricTestRunner.class)
public class HybridWebTest {

    private static final String ACCOUNT = "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":["
            + "{\"id\":\"11\",\"englishName\":\"Amy\"}]}";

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
        assertTrue(driver.waitForStart(ExternalWebActivity.class.getName(), 10000));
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

    /**
     * P11-03: an external page on another host gets the app's mark but not the parent's sign-in
     * cookie; a chosen kid without cookies opens it too.
     */
    @Test
    public void externalPageOfAnotherHostGetsNoSignInCookie() {
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(ACCOUNT.replace("\"cookies\":[]",
                "\"cookies\":[{\"url\":\"http://127.0.0.1/\",\"cookie\":\"parent=1\"}]"), AccountInfo.class));
        KidsManager.INSTANCE.setCurrentKidId(11L);
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/common/hybridwebviewexternal")
                .withString("url", "http%3A%2F%2Fother.example%2Fpage").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart(ExternalWebActivity.class.getName(), 10000));
        assertEquals("isFromApp=1", CookieManager.getInstance().getCookie("http://other.example/page"));
        assertTrue(CookieManager.getInstance().getCookie(EnvironmentConfig.INSTANCE.getH5Url()).contains("parent=1"));
    }

    /** P11-04: without a url the page says it can't open it and closes. */
    @Test
    public void openUrlWithoutUrlToasts() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/common/openUrl").navigation(RuntimeEnvironment.getApplication());
        driver.settle(300);
        assertTrue(driver.waitForStart(BackDoorInstanceActivity.class.getName(), 10000));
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

    /** P11-26: an upload that ends with no file answers the page with the error code. */
    @Test
    public void emptyUploadResultSendsErrorCode() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/extension/majorextended").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart("com.lorsanex.bobbyclass.lessonpath.activity.MajorExtendAty", 10000));
        BaseActivity activity = (BaseActivity) driver.top();
        HyperWebView page = new HyperWebView(activity, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(page);
        new WebViewUploadListener(activity, page).onSuccess(Collections.emptyList());
        driver.settle(100);
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"pictureresult\", {\"code\":3}"));
    }

    /** P11-29: a page event is sent only when its event id is tracked, under event_id_. */
    @Test
    public void trackInterceptorPassesOnlyTrackedEvents() throws Exception {
        JSONObject tracked = new JSONObject().put("event_id", "study_center_router");
        assertTrue(TrackInterceptor.getInstance().onTrackEvent("page_click_viptrack", tracked));
        assertEquals("study_center_router", tracked.getString("event_id_"));
        assertFalse(tracked.has("event_id"));
        assertFalse(TrackInterceptor.getInstance().onTrackEvent("page_click_viptrack",
                new JSONObject().put("event_id", "other_click")));
    }

    /** P11-27: the agreement dialog's web view marks the app in the page's cookies before it loads. */
    @Test
    public void agreementWebViewSyncsAppCookie() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/account/login").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart("com.cyvonex.module_account.activity.LoginActivity", 10000));
        TextView agreements = driver.top().findViewById(com.cyvonex.module_account.R.id.loginPrivacyagreement);
        ClickableSpan[] links = ((Spanned) agreements.getText()).getSpans(0, agreements.getText().length(), ClickableSpan.class);
        links[0].onClick(agreements);
        driver.settle(300);
        assertTrue(CookieManager.getInstance().getCookie(".app.example").contains("isFromApp=1"));
    }

    /**
     * P11-01, P11-15, P11-21, P11-24, P11-17: from the signed-in home's Me tab the H5 page opens in
     * the container; its calls reach the native modules and their answers reach the page; Back is
     * handed to the page, which closes the container through "history".
     */
    @Test
    public void hybridPageCallsNativeModulesAndGetsAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        AccountStore.saveAccount(app, new Gson().fromJson(ACCOUNT, com.cyvonex.vipdodo.user.model.AccountInfo.class));
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("student_id", "11").commit();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(ACCOUNT, AccountInfo.class));
        KidsManager.INSTANCE.setCurrentKidId(11);
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/app/home").navigation(app);
        driver.settle(1000);
        assertTrue(driver.click("Me"));
        assertTrue(driver.waitForText("Web bridge", 10000));
        assertTrue(driver.click("Web bridge"));
        driver.settle(1000);
        Activity activity = driver.top();
        assertEquals(CommonWebActivity.class, activity.getClass());

        WebView web = ((CommonWebActivity) activity).getHyperView();
        AtomicReference<String> answers = new AtomicReference<>();
        web.evaluateJavascript("answers.join('; ')", answers::set);
        assertTrue(answers.get(), answers.get().contains("account: student 11, parent 1"));
        assertTrue(answers.get(), answers.get().contains("app called system.netStatus {\\\"status\\\":1}"));
        assertEquals("t", WidgetSharePreUtil.getStringData(app, "Authorization", ""));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.settle(300);
        assertTrue(activity.isFinishing() || activity.isDestroyed());
    }

    public static class VideoEvents {
        final List<Object> events = new ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void on(com.lorsanex.bobbyclass.module_hyper.data.VideoParams params) {
            events.add(params);
        }
    }

    /** The page's answers so far, as the page notes them. */
    private static String answers(WebView web) {
        AtomicReference<String> answers = new AtomicReference<>();
        web.evaluateJavascript("answers.join('; ')", answers::set);
        return answers.get();
    }

    /**
     * P3-04, P3-10, P3-12, P11-18, P11-19, P11-22, P11-25: each button of the H5 page, opened from
     * the Me tab, calls its JS module: the song list is taken, the payment answers unpaid, the
     * share answers that WeChat is missing, the picture goes to the album, ipadcommon's router
     * opens the task card and answers, the picture upload offers its chooser (a cancel is
     * answered), the recording asks for its permissions and the video is handed to the player.
     */
    @Test
    public void pageButtonsReachTheirModules() {
        Application app = RuntimeEnvironment.getApplication();
        AccountStore.saveAccount(app, new Gson().fromJson(ACCOUNT, com.cyvonex.vipdodo.user.model.AccountInfo.class));
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("student_id", "11").commit();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(ACCOUNT, AccountInfo.class));
        KidsManager.INSTANCE.setCurrentKidId(11);
        VideoEvents player = new VideoEvents();
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/app/home").navigation(app);
        driver.settle(1000);
        assertTrue(driver.click("Me"));
        assertTrue(driver.waitForText("Web bridge", 10000));
        assertTrue(driver.click("Web bridge"));
        driver.settle(1000);
        CommonWebActivity activity = (CommonWebActivity) driver.top();
        WebView web = activity.getHyperView();
        org.greenrobot.eventbus.EventBus.getDefault().register(player);
        try {
            for (String button : new String[]{"song", "pay", "share", "savePicture", "playVideo"}) {
                web.evaluateJavascript("tap('" + button + "')", null);
                driver.settle(300);
            }
            String answers = answers(web);
            assertTrue(answers, answers.contains("answer audio.init: ") && answers.contains("\\\"result\\\":true"));
            assertTrue(answers, answers.contains("answer pay.direct: ") && answers.contains("failure"));
            assertTrue(answers, answers.contains("answer share.info: ") && answers.contains("用户未安装微信"));
            assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().stream()
                    .anyMatch(insert -> insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
            assertEquals(2, player.events.size());
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(player);
        }

        web.evaluateJavascript("tap('uploadPicture')", null);
        driver.settle(300);
        android.app.Dialog chooser = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.cancel();
        driver.settle(300);
        assertTrue(answers(web), answers(web).contains("app called fileupload.pictureresult"));

        web.evaluateJavascript("tap('recordVideo')", null);
        driver.settle(300);
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);

        web.evaluateJavascript("tap('taskLine')", null);
        assertTrue(driver.waitForStart(com.lorsanex.bobbyclass.home.func.taskdialog.ui.TaskDialogActivity.class.getName(), 10000));
        assertTrue(answers(web), answers(web).contains("answer ipadcommon.ipadRouter: "));
    }

    public static class PageEvents {
        final List<String> events = new ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void on(com.lorsanex.bobbyclass.module_hyper.data.VideoParams params) {
            events.add("video " + params.code);
        }

        @org.greenrobot.eventbus.Subscribe
        public void on(com.lorsanex.bobbyclass.module_hyper.base.BaseAudioRecodeType speech) {
            events.add(speech.getClass().getSimpleName());
        }

        @org.greenrobot.eventbus.Subscribe
        public void on(com.lorsanex.bobbyclass.module_hyper.data.Heartbeat heartbeat) {
            events.add("Heartbeat");
        }
    }

    /**
     * P11-19, P11-22, P11-23, P11-25: the page's speech, player-control, UST, heartbeat and
     * back-type buttons reach their modules: the recorder's six events and the player's eight go
     * out, the heartbeat resets the page's watch, the back type is kept and the UST recording
     * asks for its permissions.
     */
    @Test
    public void pageSpeechPlayerAndClassButtonsReachTheirModules() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/common/hybridwebviewcontroller")
                .withString("url", EnvironmentConfig.INSTANCE.getH5Url() + "h5/hybrid")
                .navigation(RuntimeEnvironment.getApplication());
        driver.settle(500);
        CommonWebActivity activity = (CommonWebActivity) driver.top();
        PageEvents page = new PageEvents();
        org.greenrobot.eventbus.EventBus.getDefault().register(page);
        try {
            for (String button : new String[]{"speech", "controlVideo", "heartbeat", "backType"}) {
                activity.getHyperView().evaluateJavascript("tap('" + button + "')", null);
                driver.settle(300);
            }
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(page);
        }
        assertEquals(List.of("ConfigRecode", "StartRecode", "StopRecode", "StartVad", "StopRecode", "ResetAudio",
                "video 4", "video 5", "video 6", "video 2", "video 7", "video 8", "video 9", "video 10", "Heartbeat"), page.events);
        assertEquals(1, com.lorsanex.bobbyclass.module_hyper.data.SetBackType.mBackType);

        activity.getHyperView().evaluateJavascript("tap('ust')", null);
        driver.settle(300);
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);
    }

    /** P11-02: the IR-homework page without its address says so and shows the retry view. */
    @Test
    public void irHomeworkWithoutUrlShowsRetry() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/class/irhomework").navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart(IrhomeworkActivity.class.getName(), 10000));
        assertEquals(IrhomeworkActivity.class, driver.top().getClass());
        assertEquals("页面出错了啦", ShadowToast.getTextOfLatestToast());
        assertEquals("about:blank", shadowOf(((IrhomeworkActivity) driver.top()).getHyperView()).getLastLoadedUrl());
    }

    /** What the page has heard when a recording's result has reached it (the page closes after). */
    public static class VideoResults {
        final WebView web;
        String heard;

        VideoResults(WebView web) {
            this.web = web;
        }

        @org.greenrobot.eventbus.Subscribe
        public void on(com.lorsanex.bobbyclass.module_hyper.data.ShortVideoParams params) {
            web.post(() -> heard = answers(web)); // after the container's call to the page
        }
    }

    /** P11-22: a recording whose camera permission the user denies gets a toast, and the page hears code 1. */
    @Test
    public void recordingWithoutPermissionAnswersCodeOne() {
        AppDriver driver = new AppDriver();
        driver.userDenies.add(android.Manifest.permission.CAMERA);
        RouterHelper2.getInstance().build("/common/hybridwebviewcontroller")
                .withString("url", EnvironmentConfig.INSTANCE.getH5Url() + "h5/hybrid")
                .navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart(CommonWebActivity.class.getName(), 10000));
        CommonWebActivity activity = (CommonWebActivity) driver.top();
        VideoResults page = new VideoResults(activity.getHyperView());
        org.greenrobot.eventbus.EventBus.getDefault().register(page);
        try {
            activity.getHyperView().evaluateJavascript(
                    "hyperBridge.call('fileupload', 'video', JSON.stringify({type: 0, product: 'pd'}), 'video')", null);
            driver.settle(300);
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(page);
        }

        assertTrue(activity.isFinishing());
        assertEquals("请到设置开通权限！", ShadowToast.getTextOfLatestToast());
        assertTrue(page.heard, page.heard.contains("app called fileupload.videoresult {\\\"type\\\":0,\\\"code\\\":1}"));
    }

    /** P11-18: a picture the page saves goes to the album. */
    @Test
    public void pagePictureSavedToAlbum() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/common/hybridwebviewcontroller")
                .withString("url", EnvironmentConfig.INSTANCE.getH5Url() + "h5/hybrid")
                .navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart(CommonWebActivity.class.getName(), 10000));
        CommonWebActivity activity = (CommonWebActivity) driver.top();
        String picture = BitmapUtils.bitmaptoString(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).replace("\n", "");
        activity.getHyperView().evaluateJavascript("hyperBridge.call('image', 'save', JSON.stringify({imageStr: '"
                + picture + "'}), 'image')", null);
        driver.settle(300);
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().stream()
                .anyMatch(insert -> insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
    }
}
