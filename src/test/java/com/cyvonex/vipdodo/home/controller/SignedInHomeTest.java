/*
 * Part P8 from the app's start: a code sign-in with the account of two kids opens the phone home
 * with the first kid current, so the Courses tab (P8-02) loads that kid's topics, the Me tab
 * (P8-04) shows the profile and the Assessment tab (P8-03) its entries; with fewer than three
 * entries the Assessment tab shows its error view. The learning-plan provider (P8-17) opens the
 * kid's confirmation page in the web container of /app/browser (P8-24), where it loads with the
 * kid's name; a kid without a plan to confirm gets an empty link, and nothing opens. After the
 * WeChat guide the home's popup queue (P2-07) shows the promotion (P8-12, P2-09), the coupons
 * (P8-11) and the WeChat bind popup (P2-10) in turn, each closing to the next; with WeChat there,
 * the bind popup posts the code of WeChat's answer and closes as bound, and one closed before the
 * answer leaves it to the popup of the next sign-in; an empty promotion list is skipped. A
 * completed lesson not yet checked in offers its check-in card (P6-12).
 */
package com.cyvonex.vipdodo.home.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.cyvonex.app.outside.SchemeDispatchActivity;
import com.cyvonex.app.permissions.activity.PermissionRequestActivity;
import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.app.upgrade.views.UpgradeTipsActivity;
import com.cyvonex.vipdodo.R;
import com.cyvonex.vipdodo.course.AllCourseActivity;
import com.cyvonex.vipdodo.home.popup.view.AdsView;
import com.cyvonex.vipdodo.home.popup.view.CouponPopupView;
import com.cyvonex.vipdodo.web.act.CommonWebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;
import router.RouterHelper2;
import stubserver.StubServer;
import user.UserInfoManager;
import wechatbind.WeChatBindDialog;

@RunWith(RobolectricTestRunner.class)
public class SignedInHomeTest {
    private static final String PHONE = "13800000000";
    private AppDriver driver;

    /** From the launcher: agree, sign in with the code the stub server sent; the home opens. */
    private AppDriver signIn() {
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class));
        driver.settle(1500);
        assertTrue(driver.click("同意"));
        driver.settle(1000);
        this.driver = driver;
        return codeSignIn(driver);
    }

    /** On the code login screen: sign in with the code the stub server sent; the home opens. */
    private static AppDriver codeSignIn(AppDriver driver) {
        Activity code = driver.top();
        ((EditText) code.findViewById(R.id.new_edit_user_phone)).setText(PHONE);
        assertTrue(driver.click("获取验证码"));
        driver.settle(800);
        String sent = StubServer.STORE.get("verifyCodes").get(PHONE).getAsString();
        ((EditText) code.findViewById(R.id.user_verification_code)).setText(sent);
        ((CheckBox) code.findViewById(R.id.chatBox_agreement)).setChecked(true);
        assertTrue(driver.click("登录"));
        driver.settle(1500);
        return driver;
    }

    /** Closes the test's screens: a home left open would still hear the next test's popups closing. */
    @After
    public void closeScreens() {
        for (int i = 0; i < 20 && driver != null && driver.top() != null; i++) {
            driver.top().finish();
            driver.settle(50);
        }
    }

    private View assessmentView(AppDriver driver, int id) {
        return ((MainActivity) driver.top()).getFragment(MainActivity.TAB_INDEX_EVALUATION).getView().findViewById(id);
    }

    /** P8-02, P8-03, P8-04: the signed-in kid's courses, profile and assessments. */
    @Test
    public void signedInHomeShowsCoursesProfileAndAssessments() {
        AppDriver driver = signIn();
        assertEquals("11", UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).getStudentId());
        assertTrue(driver.texts().toString(), driver.waitForText("Animals", 6000));

        assertTrue(driver.click("Me"));
        assertTrue(driver.texts().toString(), driver.waitForText("Amy", 10000));

        assertTrue(driver.click("Assessment"));
        driver.settle(1500);
        assertEquals(View.VISIBLE, assessmentView(driver, com.cyvonex.app.evaluation.R.id.fragment_evaluation_rela_content).getVisibility());
        assertTrue(assessmentView(driver, com.cyvonex.app.evaluation.R.id.fragment_evaluation_img_read).performClick());
        driver.settle(800);
        assertEquals("com.cyvonex.vipdodo.ucenter.activity.AboutVipEnglishActivity", driver.top().getClass().getName());
    }

    /** P8-07, P6-12: a completed lesson without its check-in offers 去打卡, which opens the lesson's check-in card. */
    @Test
    public void completedLessonOffersCheckIn() {
        AppDriver driver = signIn();
        assertTrue(driver.waitForText("All courses", 10000));
        assertTrue(driver.click("All courses"));
        assertTrue(driver.texts().toString(), driver.waitForText("去打卡", 6000));
        assertTrue(driver.click("去打卡"));
        assertTrue(driver.waitForText("Practice makes perfect.", 10000));
        assertTrue(driver.texts().contains("Lesson 2: Dogs"));
    }

    /** P8-17, P8-24: the plan's page opens in the web container; an empty link opens nothing. */
    @Test
    public void learningPlanConfirmOpensPageUnlessEmpty() {
        AppDriver driver = signIn();
        LearningPlanService plans = (LearningPlanService) RouterHelper2.getInstance().build("/class/learningplan/confirm").navigation();
        plans.confirm();
        driver.settle(1000);
        Activity page = driver.top();
        assertEquals(CommonWebActivity.class, page.getClass());
        assertTrue(driver.texts().contains("学习计划"));
        assertEquals(StubServer.start() + "learningplan/confirm?studentId=11",
                ((WebView) page.findViewById(R.id.web_view)).getUrl());
        AtomicReference<String> plan = new AtomicReference<>();
        ((WebView) page.findViewById(R.id.web_view)).evaluateJavascript("plan.studentId + '/' + plan.name", plan::set);
        assertEquals("\"11/Amy\"", plan.get());

        int started = driver.started.size();
        UserInfoManager.getInstance(page).setCurrentStudentId("12");
        plans.confirm();
        driver.settle(1000);
        assertEquals(started, driver.started.size());
    }

    /** P8-01: a link to the home's tab reaches the running home (a single task), which shows that tab. */
    @Test
    public void homeLinkWithTabReachesRunningHome() {
        AppDriver driver = signIn();
        Activity home = driver.top();
        assertEquals(MainActivity.class, home.getClass());
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("vkstudy://app/home?tab=2"))
                .setClass(RuntimeEnvironment.getApplication(), SchemeDispatchActivity.class));
        for (int i = 0; i < 40 && ((MainActivity) home).currentTabIndex != 2; i++) {
            driver.settle(250);
        }
        assertEquals(2, ((MainActivity) home).currentTabIndex);
        assertSame(driver.started.toString(), home, driver.top());
    }

    /** P8-03: two entries are too few, so the Assessment tab shows the error view instead. */
    @Test
    public void fewerThanThreeAssessmentsShowError() {
        JsonArray entries = StubServer.data().getAsJsonArray("assessments");
        JsonArray two = entries.deepCopy();
        two.remove(2);
        StubServer.data().add("assessments", two);
        try {
            AppDriver driver = signIn();
            assertTrue(driver.click("Assessment"));
            driver.settle(1500);
            assertEquals(View.GONE, assessmentView(driver, com.cyvonex.app.evaluation.R.id.fragment_evaluation_rela_content).getVisibility());
            assertEquals(View.VISIBLE, assessmentView(driver, com.cyvonex.app.evaluation.R.id.fragment_evaluation_empty).getVisibility());
        } finally {
            StubServer.data().add("assessments", entries);
        }
    }

    /** Closes the WeChat guide, the first popup of the home's queue; returns the home. */
    private Activity homeAfterGuide(AppDriver driver) {
        assertTrue(driver.waitForText("添加班主任微信", 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.home_add_wx_close).performClick();
        driver.settle(300);
        return driver.top();
    }

    /** The popup view of this type shown over the home, or null. */
    private static <T extends View> T shown(Activity home, Class<T> type) {
        ViewGroup content = home.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (type.isInstance(child) && child.getVisibility() == View.VISIBLE) {
                return type.cast(child);
            }
        }
        return null;
    }

    /** P2-07, P8-12, P2-09: the promotion shows its image; a tap opens its link, and the coupons follow. */
    @Test
    public void promotionOpensItsLinkThenCouponsFollow() {
        AppDriver driver = signIn();
        Activity home = homeAfterGuide(driver);
        AdsView ads = shown(home, AdsView.class);
        ImageView image = (ImageView) ((ViewGroup) ads.findViewById(R.id.container)).getChildAt(0);
        assertTrue(image.getDrawable() != null);
        image.performClick();
        assertTrue(driver.waitForStart(AllCourseActivity.class.getName(), 10000));
        assertEquals(View.GONE, ads.getVisibility());
        assertTrue(shown(home, CouponPopupView.class) != null);
    }

    /** P8-11: after the promotion is closed the coupons show; their button opens the link, then the bind popup shows. */
    @Test
    public void couponsOpenTheirLinkThenBindPopupFollows() {
        AppDriver driver = signIn();
        Activity home = homeAfterGuide(driver);
        shown(home, AdsView.class).findViewById(R.id.cancelButton).performClick();
        assertTrue(driver.texts().toString(), driver.texts().contains("新人礼包"));
        assertTrue(driver.texts().contains("Amy"));
        assertTrue(driver.click("去使用"));
        assertTrue(driver.waitForStart(AllCourseActivity.class.getName(), 10000));
        assertEquals(null, shown(home, CouponPopupView.class));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown instanceof WeChatBindDialog && shown.isShowing()));
    }

    /** P2-10: the bind popup asks for WeChat, missing here; closed, the queue goes on to the upgrade offer. */
    @Test
    public void bindPopupNeedsWeChatThenUpgradeFollows() {
        AppDriver driver = signIn();
        Activity home = homeAfterGuide(driver);
        shown(home, AdsView.class).findViewById(R.id.cancelButton).performClick();
        shown(home, CouponPopupView.class).findViewById(R.id.cancelButton).performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(driver.texts().contains("绑定微信"));
        bind.findViewById(R.id.dialog_button_bind).performClick();
        assertEquals("未安装微信，绑定失败", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.dialog_button_close).performClick();
        assertTrue(driver.waitForStart(UpgradeTipsActivity.class.getName(), 10000));
    }

    /**
     * WeChat installed; its signature is not WeChat's, so the SDK's requests go nowhere and the
     * test gives WeChat's answers.
     */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("01")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** After the guide, the promotion and the coupons closed: the bind popup, its 绑定 tapped. */
    private Dialog bindPopupAskingWeChat(AppDriver driver) {
        Activity home = homeAfterGuide(driver);
        shown(home, AdsView.class).findViewById(R.id.cancelButton).performClick();
        shown(home, CouponPopupView.class).findViewById(R.id.cancelButton).performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        bind.findViewById(R.id.dialog_button_bind).performClick();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.dialog_wechat_linear_loading).getVisibility());
        return bind;
    }

    /** WeChat's answer to the bind request, delivered to the app's entry activity as WeChat delivers it. */
    private static void weChatAnswers(AppDriver driver, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = driver.top().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=";
        assertTrue(MMessageActV2.send(driver.top(), args));
        assertTrue(driver.waitForStart("cn.com.cyvonex.vipdodo.vkloginui.wx.WXEntryActivity", 10000));
    }

    /**
     * P2-10: with WeChat there, 绑定 asks it for a code; its answer is posted to the bind route,
     * and the popup closes as bound (the user allows the storage permission it then asks for) to
     * the upgrade offer.
     */
    @Test
    public void bindPopupPostsWeChatsCodeThenUpgradeFollows() {
        installWeChat();
        AppDriver driver = signIn();
        Dialog bind = bindPopupAskingWeChat(driver);
        weChatAnswers(driver, "bind-code");
        assertTrue(driver.waitForStart(PermissionRequestActivity.class.getName(), 10000));
        assertEquals("10021", StubServer.STORE.get("wechatBindings").get("bind-code").getAsString());

        assertTrue(driver.waitForStart(UpgradeTipsActivity.class.getName(), 10000));
        assertFalse(bind.isShowing());
    }

    /**
     * P2-10: a bind popup closed while WeChat is away leaves WeChat's answer to the popup open
     * when it comes: after × on the first, sign-out from the Me tab and a second sign-in, the new
     * popup's answer is posted once.
     */
    @Test
    public void closedBindPopupLeavesWeChatsAnswerToTheOpenOne() {
        installWeChat();
        AppDriver driver = signIn();
        bindPopupAskingWeChat(driver).findViewById(R.id.dialog_button_close).performClick();
        assertTrue(driver.waitForStart(UpgradeTipsActivity.class.getName(), 10000));
        driver.top().finish();
        driver.settle(300);
        assertTrue(driver.click("Me"));
        driver.settle(1500);
        driver.top().findViewById(R.id.mine_tv_quit).performClick();
        driver.settle(300);
        assertTrue(driver.click("确定"));
        driver.settle(1500);
        Dialog bind = bindPopupAskingWeChat(codeSignIn(driver));
        String post = "POST /gw/union-account/account/wechat/app/binding";
        int before = Collections.frequency(StubServer.REQUESTS, post);
        weChatAnswers(driver, "second-code");
        assertTrue(driver.waitForStart(PermissionRequestActivity.class.getName(), 10000));
        assertEquals(before + 1, Collections.frequency(StubServer.REQUESTS, post));
        assertFalse(bind.isShowing());
    }

    /** P2-07: a promotion entry with an empty list is skipped; the coupons follow the guide. */
    @Test
    public void emptyPromotionListSkipped() {
        JsonObject promotion = StubServer.data().getAsJsonArray("homePopups").get(1).getAsJsonObject();
        JsonArray promotions = promotion.getAsJsonArray("data");
        promotion.add("data", new JsonArray());
        try {
            Activity home = homeAfterGuide(signIn());
            assertEquals(null, shown(home, AdsView.class));
            assertTrue(shown(home, CouponPopupView.class) != null);
        } finally {
            promotion.add("data", promotions);
        }
    }
}
