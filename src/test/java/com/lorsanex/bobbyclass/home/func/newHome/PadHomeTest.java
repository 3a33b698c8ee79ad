/*
 * Part P10, the pad learning-centre home (P10-01) and the screens it opens, each reached from the
 * pad start of a signed-in kid: the launch screen sends com.cyvonex.action.newhome, which the
 * home answers. P7-07, the adult camera check, is reached from the home's "进教室" card.
 */
package com.lorsanex.bobbyclass.home.func.newHome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cn.com.cyvonex.baseappfk.recognition.dialog.RecognitionDialog;
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.homepage.R;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.user_manager.ui.NetTraceActivity;
import com.cyvonex.study.user_manager.ui.SettingActivity;
import com.cyvonex.vipdodo.home.controller.MainActivity;
import com.lorsanex.bobbyclass.home.func.course.ui.PreferredCourseActivity;
import com.lorsanex.bobbyclass.home.func.dynamic.ui.DynamicPlayerActivity;
import com.lorsanex.bobbyclass.home.func.expand.ui.ExpandActivity;
import com.lorsanex.bobbyclass.home.func.expand.ui.ExpandMoreActivity;
import com.lorsanex.bobbyclass.home.func.expand.ui.ManualAudioActivity;
import com.lorsanex.bobbyclass.home.func.expand.ui.ManualAudioDetailActivity;
import com.lorsanex.bobbyclass.home.func.fm.activity.FMActivity;
import com.lorsanex.bobbyclass.home.func.home.ui.TakePrideActivity;
import com.lorsanex.bobbyclass.home.func.newHome.dialog.GuideNewHome;
import com.lorsanex.bobbyclass.home.func.newHome.utils.SkinHelper;
import com.lorsanex.bobbyclass.home.func.newHome.view.HomeNewBackground;
import com.lorsanex.bobbyclass.home.func.person.adapter.MedalItemAdapter;
import com.lorsanex.bobbyclass.home.func.person.bean.MedalAwardBean;
import com.lorsanex.bobbyclass.home.func.person.bean.MedalPersonItemBean;
import com.lorsanex.bobbyclass.home.func.person.ui.PersonActivity;
import com.lorsanex.bobbyclass.home.func.taskdialog.ui.TaskDialogActivity;
import com.lorsanex.bobbyclass.home.view.MedalDetailView;
import com.lorsanex.bobbyclass.lessonpath.activity.CourseWareAty;
import com.lorsanex.bobbyclass.lessonpath.activity.MajorExtendAty;
import com.lorsanex.bobbyclass.lessonpath.activity.PdfViewAty;
import com.lorsanex.bobbyclass.lessonpath.activity.TwoLanuageAty;
import com.cyvonex.study.network.FileUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import apphost.AppDriver;
import apphost.AppHost;
import privacy.PrivacyConsent;
import router.RouterHelper2;
import stubserver.StubServer;
import welcome.WelcomePresenter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
public class PadHomeTest {

    /** Starts the app from its launcher, consent given, signed in with the given kid. */
    private static AppDriver padStartSignedIn(String kidId) {
        return padStartSignedIn(kidId, true);
    }

    private static AppDriver padStartSignedIn(String kidId, boolean dismissPopup) {
        AppHost.resetLoginCore();
        WelcomePresenter.homeEntered = false;
        PrivacyConsent.setAllowed(RuntimeEnvironment.getApplication(), true);
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"" + kidId + "\"}]}", AccountInfo.class));
        // Signing in opens the phone home first, from a worker thread; the start below comes after it.
        new AppDriver().waitForStart(MainActivity.class.getName(), 10000);
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class));
        driver.settle(2000);
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != null && dismissPopup) {
            popup.dismiss(); // the home's own pop-ups (upgrade)
        }
        return driver;
    }

    /** Scrolls the home's card list until a card shows the text, and taps it. */
    private static boolean tapCard(AppDriver driver, String text) {
        RecyclerView cards = driver.top().findViewById(R.id.home_card_list);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            driver.settle(100);
            if (driver.click(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * P4-02 on the pad home: the server's newer version shows with its title and buttons; 立即更新
     * downloads the offered package from the server to its end and hands it to the installer.
     */
    @Test
    public void upgradePopupDownloadsFromServer() throws Exception {
        AppDriver driver = padStartSignedIn("11", false);
        assertTrue(driver.waitForText("发现新版本", 10000));
        assertTrue(driver.texts().contains("以后再说"));
        assertTrue(driver.click("立即更新"));
        driver.settle(500);
        DownloadManager downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals(StubServer.start() + "apk/study-2.apk", request.getUri().toString());
        assertTrue(driver.waitForStart(Intent.ACTION_VIEW, 10000));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/apk/study-2.apk")),
                Files.readAllBytes(Paths.get(request.getDestination().getPath())));
    }

    /**
     * P4-02, P6-10 on the pad: Settings' 检查更新 offers the newer version, and its 立即更新 asks for
     * the storage permission: denied, nothing downloads; asked again and allowed, the package
     * downloads and goes to the installer.
     */
    @Test
    public void settingsUpgradeAsksForStorage() {
        AppDriver driver = padStartSignedIn("11");
        driver.top().findViewById(R.id.user_wrapper).performClick();
        assertTrue(driver.waitForStart(PersonActivity.class.getName(), 10000));
        driver.top().findViewById(R.id.person_setting_wrapper).performClick();
        assertTrue(driver.waitForStart(SettingActivity.class.getName(), 10000));
        DownloadManager downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        driver.userDenies.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int asked = 0; asked < 2; asked++) {
            assertTrue(driver.waitForText("检查更新", 10000));
            assertTrue(driver.click("检查更新"));
            assertTrue(driver.waitForText("立即更新", 10000));
            assertTrue(driver.click("立即更新"));
            driver.settle(500);
            assertEquals(asked + 1, Collections.frequency(driver.started, "android.content.pm.action.REQUEST_PERMISSIONS"));
            assertEquals(asked, shadowOf(downloads).getRequestCount());
            driver.userDenies.clear();
        }
        assertTrue(driver.waitForStart(Intent.ACTION_VIEW, 10000));
    }

    /** P10-16: 全部课程 -> 英语阅读 lists the preferred course's lessons. */
    @Test
    public void readingCourseListsItsLessons() {
        AppDriver driver = padStartSignedIn("11");
        assertTrue(driver.waitForText("Unit 1 Hello", 10000));
        assertTrue(tapCard(driver, "去看看"));
        assertTrue(driver.waitForText("英语阅读", 10000));
        assertTrue(driver.click("英语阅读"));
        assertTrue(driver.waitForStart(PreferredCourseActivity.class.getName(), 10000));
        assertTrue(driver.waitForText("Letters A-E", 10000));
    }

    /** P10-04/05: the extension-video card plays the level's videos; their grid is titled with the card's name. */
    @Test
    public void extensionVideoCardNamesItsGrid() {
        AppDriver driver = padStartSignedIn("11");
        assertTrue(driver.waitForText("Unit 1 Hello", 10000));
        assertTrue(tapCard(driver, "去观看"));
        assertTrue(driver.waitForStart(ExpandActivity.class.getName(), 10000));
        assertTrue(driver.waitForText("Level 1", 10000));
        driver.top().findViewById(R.id.expand_more).performClick();
        assertTrue(driver.waitForStart(ExpandMoreActivity.class.getName(), 10000));
        assertTrue(driver.waitForText("儿歌", 10000));
        assertFalse(driver.texts().contains("null"));
    }

    /**
     * P6-06, P6-07, P6-08 from the home's cards: a past class's 看回放 asks for the replay and shows
     * its expiry tip, the homework task shows its detail, a future class's 未开始 shows the alert.
     */
    @Test
    public void cardsOpenWidgetActions() throws InterruptedException {
        AppDriver driver = padStartSignedIn("11");
        assertTrue(driver.waitForText("Unit 1 Hello", 10000));
        assertTrue(tapCard(driver, "看回放"));
        assertTrue(driver.waitForText("回放已过期，扫码联系老师", 10000));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(tapCard(driver, "课后作业"));
        assertTrue(driver.waitForText("跟读3个单词", 10000));
        ShadowDialog.getLatestDialog().dismiss();
        Thread.sleep(1500); // the card buttons drop a second tap within 1.5 s (FastClickUtil, wall clock)
        assertTrue(tapCard(driver, "未开始"));
        assertTrue(driver.waitForText("还没开课哦", 10000));
    }

    /**
     * P6-02, P6-03, P6-05: the home's cards carry the other widget actions: a locked task's trial
     * alert, a task's reward (the answer goes on to the reward animation, P10-11), an activity's
     * sign-up (the answer goes on to its confirmation), a server popup (its body shows, and its
     * 知道了 closes it) and another app's link.
     */
    @Test
    public void cardsCarryTheOtherWidgetActions() {
        AppDriver driver = padStartSignedIn("11");
        assertTrue(driver.waitForText("Unit 1 Hello", 10000));
        assertTrue(tapCard(driver, "课后测评"));
        assertTrue(driver.waitForText("完成课后作业就能解锁课后测评哦", 10000));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(tapCard(driver, "领取奖励"));
        assertTrue(driver.waitForStart(TakePrideActivity.class.getName(), 10000));
        assertTrue(StubServer.STORE.get("taskAwards").toString().contains("3011-HOMEWORK"));
        driver.settle(2500); // the animation closes its screen
        assertTrue(tapCard(driver, "去报名"));
        assertTrue(driver.waitForText("报名成功", 10000));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(tapCard(driver, "看通知"));
        assertTrue(driver.waitForText("新学期开始啦", 10000));
        assertTrue(driver.texts().contains("新的课程已经准备好"));
        assertTrue(driver.click("知道了")); // the button's empty route only closes the popup
        driver.settle(300);
        assertNull(((NewHomePageActivity) driver.top()).getSupportFragmentManager().findFragmentByTag("dialog"));
        int started = driver.started.size();
        assertTrue(tapCard(driver, "去微信"));
        // No activity of the app answers the other app's link: the start is recorded by its (empty) action.
        assertEquals("null", driver.started.get(started));
    }

    /**
     * P11-09, P11-06, P11-05: the past class's card opens its course's learning path, the lesson's
     * card its detail, and the detail's 课件 the class's courseware page.
     */
    @Test
    public void classCardLeadsToCourseware() {
        AppDriver driver = padStartSignedIn("11");
        assertTrue(driver.waitForText("Unit 1 Hello", 10000));
        assertTrue(driver.click("Unit 1 Hello"));
        assertTrue(driver.waitForText("Hello, Amy!", 10000));
        assertTrue(driver.click("Hello, Amy!"));
        assertTrue(driver.waitForText("课件", 10000));
        assertTrue(driver.click("课件"));
        assertTrue(driver.waitForStart(CourseWareAty.class.getName(), 10000));
        driver.settle(1500);
        CourseWareAty courseware = (CourseWareAty) driver.top();
        assertEquals(StubServer.start() + "files/lessonpath/courseware.html", courseware.webView.getUrl());
        assertEquals(View.VISIBLE, courseware.switchButton.getVisibility()); // shown once the page has loaded
    }

    /**
     * P11-12, P11-07, P11-10: on the learning path the class's 看回放 offers the pre-class choice,
     * whose 看中文视频 opens the extension; its 绘本 downloads the book and shows it.
     */
    @Test
    public void pictureBookDownloadsItsBook() {
        String book = StubServer.start() + "files/lessonpath/book.pdf";
        AppDriver driver = padStartSignedIn("11");
        assertTrue(driver.waitForText("Unit 1 Hello", 10000));
        assertTrue(driver.click("Unit 1 Hello"));
        assertTrue(driver.waitForText("Hello, Amy!", 10000));
        assertTrue(driver.click("看回放"));
        assertTrue(driver.waitForStart(TwoLanuageAty.class.getName(), 10000));
        assertTrue(driver.waitForText("看中文视频", 10000));
        assertTrue(driver.click("看中文视频"));
        assertTrue(driver.waitForStart(MajorExtendAty.class.getName(), 10000));
        assertTrue(driver.waitForText("绘本", 10000));
        assertTrue(driver.click("绘本"));
        assertTrue(driver.waitForStart(PdfViewAty.class.getName(), 10000));
        for (int i = 0; i < 50 && !FileUtils.checkFileExist(book); i++) {
            driver.settle(100);
        }
        assertTrue(FileUtils.checkFileExist(book));
    }

    /** P10-01: the pad start lands on the home with the kid's cards; a second refresh within 30 s is refused. */
    @Test
    public void homeShowsCardsAndThrottlesRefresh() {
        AppDriver driver = padStartSignedIn("11");
        assertTrue(driver.top() instanceof NewHomePageActivity);
        assertTrue(driver.waitForText("Unit 1 Hello", 10000));
        assertTrue(driver.texts().contains("进教室"));
        View refresh = driver.top().findViewById(R.id.home_refresh);
        refresh.performClick();
        driver.settle(1000);
        refresh.performClick();
        driver.settle(200);
        assertEquals("刷新不要太频繁哦~", ShadowToast.getTextOfLatestToast());
    }

    /** P10-02: the header opens the kid profile with the kid's names. */
    @Test
    public void headerOpensKidProfile() {
        AppDriver driver = padStartSignedIn("11");
        driver.top().findViewById(R.id.user_wrapper).performClick();
        driver.settle(1500);
        assertTrue(driver.top() instanceof PersonActivity);
        assertTrue(driver.waitForText("Amy", 10000));
    }

    /** P4-03, P4-04: the kid profile's settings list the feedback and network check items, and each opens. */
    @Test
    public void settingsOpenFeedbackAndNetworkCheck() {
        AppDriver driver = padStartSignedIn("11");
        driver.top().findViewById(R.id.user_wrapper).performClick();
        assertTrue(driver.waitForStart(PersonActivity.class.getName(), 10000));
        driver.top().findViewById(R.id.person_setting_wrapper).performClick();
        assertTrue(driver.waitForStart(SettingActivity.class.getName(), 10000));
        assertTrue(driver.waitForText("反馈", 10000));
        assertTrue(driver.click("反馈"));
        assertTrue(driver.waitForText("您有多大可能把我们推荐给朋友？", 10000));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(driver.click("网络诊断"));
        assertTrue(driver.waitForStart(NetTraceActivity.class.getName(), 10000));
    }

    /**
     * P7-07: "进教室" asks for the camera and the microphone: denied, nothing opens; allowed, the
     * camera check opens; with no camera, recording offers another try. The server's verdict on an
     * upload without a clip offers the adult's promise, and that promise opens the class route:
     * the class's pre-class choice.
     */
    @Test
    public void enterClassGoesThroughCameraCheck() {
        AppDriver driver = padStartSignedIn("11");
        assertTrue(driver.waitForText("进教室", 10000));
        driver.userDenies.add(Manifest.permission.RECORD_AUDIO);
        assertTrue(driver.click("进教室"));
        driver.settle(300);
        assertFalse(driver.texts().contains("请家长配合完成成人验证"));
        assertEquals(PackageManager.PERMISSION_GRANTED, driver.top().checkSelfPermission(Manifest.permission.CAMERA));
        driver.userDenies.clear();
        driver.settle(1500);
        assertTrue(driver.click("进教室"));
        driver.settle(300);
        assertTrue(driver.texts().contains("请家长配合完成成人验证"));
        assertEquals(2, Collections.frequency(driver.started, "android.content.pm.action.REQUEST_PERMISSIONS"));
        RecognitionDialog dialog = (RecognitionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(driver.click("开始录制"));
        assertTrue(driver.texts().contains("无法打开摄像头，请重试"));
        assertTrue(driver.texts().contains("重新录制"));

        dialog.uploadingVideo();
        assertTrue(driver.waitForText("我是家长", 10000));
        assertTrue(driver.click("我是家长"));
        driver.settle(1000);
        assertTrue(driver.waitForStart(TwoLanuageAty.class.getName(), 10000));
        assertTrue(driver.waitForText("看中文视频", 10000));
    }

    /** P10-06: the review book's route from the home plays the book's first level, its audios listed. */
    @Test
    public void reviewBookRoutePlaysLevel() {
        AppDriver driver = padStartSignedIn("11");
        RouterHelper2.getInstance().build("/reviewbook/root").withString("sn", "B1").navigation(driver.top());
        assertTrue(driver.waitForStart(ManualAudioDetailActivity.class.getName(), 10000));
        assertTrue(driver.top() instanceof ManualAudioDetailActivity);
        assertTrue(driver.waitForText("Level 1", 10000));
        assertTrue(driver.texts().contains("Colours"));
    }

    /**
     * P10-21: the new-home guide over the home starts at its first step; once its three screens
     * are through, a new guide skips that finished step and opens at the tab-two finger.
     */
    @Test
    public void guideSkipsFinishedStep() {
        AppDriver driver = padStartSignedIn("11");
        GuideNewHome guide = new GuideNewHome(driver.top());
        guide.initGuideView();
        driver.settle(500);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.goGropView).getVisibility());
        guide.findViewById(R.id.goNextButton).performClick();
        guide.findViewById(R.id.guideGropPage).performClick();
        guide.findViewById(R.id.guideGropPage).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.fingerOne).getVisibility());
        guide.onDestroy();

        GuideNewHome again = new GuideNewHome(driver.top());
        again.initGuideView();
        driver.settle(500);
        assertEquals(View.VISIBLE, again.getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.goGropView).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.fingerOne).getVisibility());
        again.onDestroy();
    }

    /** P10-24: the home's cards ask for the kid's skin as they start, and the skin is applied. */
    @Test
    public void homeRequestsAndAppliesSkin() {
        SkinHelper.currentSkin = null;
        AppDriver driver = padStartSignedIn("11");
        assertTrue(driver.waitForText("Unit 1 Hello", 10000));
        assertTrue(StubServer.REQUESTS.contains("GET /api/android/pad/home/getSkinConfig"));
        assertEquals("#FFFF7043", SkinHelper.currentSkin.themeColor);
    }

    /** P10-23: the home background runs its meteors until the kid's skin gives both gradient colours. */
    @Test
    public void backgroundStopsMeteorsForSkinColours() {
        AppDriver driver = padStartSignedIn("11");
        HomeNewBackground background = new HomeNewBackground(driver.top());
        background.startAnim();
        assertEquals(View.VISIBLE, background.findViewById(R.id.iv_meteor_lt).getVisibility());
        SkinHelper.getInstance().requestSkin((BaseActivity) driver.top());
        driver.settle(500);
        background.updateSkin();
        assertEquals(View.INVISIBLE, background.findViewById(R.id.iv_meteor_lt).getVisibility());
        background.cancelAnim();
    }

    /**
     * P10-17: the home's podcast card opens the album list; an album opens the review-book player
     * with its sn and the albums as its course menu, which the player's level chooser (P10-07)
     * shows. A failed list load offers a retry, which asks again.
     */
    @Test
    public void podcastCardOpensAlbumInPlayer() {
        AppDriver driver = padStartSignedIn("11");
        assertTrue(driver.waitForText("Unit 1 Hello", 10000));
        assertTrue(tapCard(driver, "去收听"));
        driver.settle(1000);
        assertTrue(driver.top() instanceof FMActivity);
        assertTrue(driver.waitForText("Review Book 2", 10000));
        assertTrue(driver.texts().contains("Review Book 1"));
        assertTrue(driver.click("Review Book 2"));
        driver.settle(500);
        ManualAudioDetailActivity player = (ManualAudioDetailActivity) driver.top();
        assertEquals("B2", player.sn);
        assertTrue(player.select.contains("Review Book 1"));
        assertTrue(driver.waitForText("Numbers", 10000));
        player.findViewById(R.id.common_more).performClick();
        driver.settle(500);
        assertTrue(driver.top() instanceof ManualAudioActivity);
        assertTrue(driver.texts().contains("Review Book 2"));

        StubServer.route("GET", "/api/android/pad/home/getFMList", request -> StubServer.fail(500, "busy"));
        RouterHelper2.getInstance().build("/fm/entrance").navigation(driver.top());
        assertTrue(driver.waitForText("加载失败了", 10000));
        int asked = java.util.Collections.frequency(StubServer.REQUESTS, "GET /api/android/pad/home/getFMList");
        assertTrue(driver.click("点击重试"));
        driver.settle(500);
        assertEquals(asked + 1, java.util.Collections.frequency(StubServer.REQUESTS, "GET /api/android/pad/home/getFMList"));
    }

    /** P10-11: the task-reward route opens the reward screen, which closes itself when its animation stops. */
    @Test
    public void taskRewardAnimationClosesItself() {
        AppDriver driver = padStartSignedIn("11");
        RouterHelper2.getInstance().build("/ironman/receiveTaskRewardAnimation").withString("param", "+10")
                .navigation(driver.top());
        driver.settle(1000);
        assertTrue(driver.top() instanceof TakePrideActivity); // still showing its 2.2 s animation
        driver.settle(2000);
        assertTrue(driver.top() instanceof NewHomePageActivity);
    }

    /**
     * P10-25/26: the medal hall that would show the medal parts is not in the tree, so they are
     * placed on the kid profile here. The medal row shows at most three rewards, one not obtained
     * in grey, and a tap on an obtained one opens its detail; the medal tile shows its score, star
     * and the icon of its dimension.
     */
    @Test
    public void medalPartsShowRewardsAndTile() {
        AppDriver driver = padStartSignedIn("11");
        driver.top().findViewById(R.id.user_wrapper).performClick();
        driver.settle(1500);
        Activity person = driver.top();
        List<MedalAwardBean.RewardListBean> rewards = new ArrayList<>();
        for (String title : new String[]{"", "Word Star", "Reading Star", "Fourth"}) {
            MedalAwardBean.RewardListBean reward = new MedalAwardBean.RewardListBean();
            reward.defaultData = title.isEmpty();
            reward.appTitle = title;
            reward.status = title.startsWith("Word") ? 0 : 1;
            rewards.add(reward);
        }
        RecyclerView row = new RecyclerView(person);
        row.setLayoutManager(new LinearLayoutManager(person, LinearLayoutManager.HORIZONTAL, false));
        row.setAdapter(new MedalItemAdapter(person, rewards));
        MedalDetailView tile = new MedalDetailView(person);
        ViewGroup content = person.findViewById(android.R.id.content);
        content.addView(row);
        content.addView(tile);
        driver.settle(300);
        assertEquals(3, row.getChildCount());
        assertNotNull(((ImageView) row.getChildAt(1)).getColorFilter());
        assertNull(((ImageView) row.getChildAt(2)).getColorFilter());
        row.getChildAt(2).performClick();
        driver.settle(300);
        assertTrue(driver.texts().contains("Reading Star"));

        MedalPersonItemBean medal = new MedalPersonItemBean();
        medal.dimension = MedalDetailView.MEDAL_TYPE_SPEAK;
        medal.showStar = true;
        medal.currentLevelScore = 30;
        medal.totalLevelScore = 100;
        tile.setData(medal);
        driver.settle(100);
        assertTrue(driver.texts().contains("30/100"));
        assertEquals(View.VISIBLE, tile.findViewById(R.id.iv_medal_full).getVisibility());
        assertEquals(R.drawable.ic_person_medal_speak,
                shadowOf(((ImageView) tile.findViewById(R.id.medal_type)).getDrawable()).getCreatedFromResId());
    }

    /**
     * P10-08: the home card's preview task (课前预习) opens the pre-class video, which plays the
     * lesson's video and stops at its record point (5 s) with the recording panel. Without a network the microphone only toasts; with one it
     * records, the result panel shows, and the recording is uploaded and reported with its score
     * (a voice all through scores 100). Closing the result plays on; the video's end opens the
     * lesson's task card (P10-09), and the watched video is reported as seen.
     */
    @Test
    public void preClassVideoRecordsAtItsPoint() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/preclass/7001.mp4"),
                new ShadowMediaPlayer.MediaInfo(8000, 0));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    audio[offset + i] = (short) (i % 40 < 20 ? 3000 : -3000);
                }
                return size;
            }
        });
        AppDriver driver = padStartSignedIn("11");
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setActiveNetworkInfo(wifi);
        assertTrue(driver.waitForText("课前预习", 10000));
        assertTrue(driver.click("课前预习"));
        assertTrue(driver.waitForStart(DynamicPlayerActivity.class.getName(), 10000));
        driver.settle(6000);
        DynamicPlayerActivity screen = (DynamicPlayerActivity) driver.top();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_wrapper).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recode_pre_re).getVisibility());

        shadowOf(network).setActiveNetworkInfo(null);
        screen.findViewById(R.id.meida_recode_prepare).performClick();
        driver.settle(700);
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recode_pre_re).getVisibility());

        shadowOf(network).setActiveNetworkInfo(wifi);
        screen.findViewById(R.id.meida_recode_prepare).performClick();
        JsonObject reports = null;
        for (int waited = 0; waited < 5000 && reports == null; waited += 250) {
            driver.settle(250);
            reports = StubServer.STORE.get("preRecordings");
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recode_result).getVisibility());
        JsonObject report = reports.getAsJsonObject("11").getAsJsonObject("101").getAsJsonObject("5000");
        assertEquals("100", report.get("score").getAsString());
        assertEquals("8221", report.get("materialId").getAsString());

        screen.findViewById(R.id.media_recode_result_close).performClick();
        driver.settle(4000);
        assertTrue(driver.waitForStart(TaskDialogActivity.class.getName(), 10000));
        // The required watch time ran out, so the video was reported as seen.
        assertTrue(StubServer.STORE.get("videoSeen").getAsJsonArray("11").contains(new com.google.gson.JsonPrimitive("7001")));
    }
}
