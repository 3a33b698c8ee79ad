/*
 * Part P6: the widget helpers a screen uses, signed in, against the stub server: file download
 * (P6-18), the menu drop-down (P6-13), the student-type image (P6-19), saving a Base64 image to the album (P6-20), where a
 * kid left the manual audio (P6-21), the guardian-lesson polling (P6-23), the feedback
 * configuration (P6-24) and the fast-click guard (P6-26).
 */
package cn.com.cyvonex.widget.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.widget.bean.IPopupMenu;
import cn.com.cyvonex.widget.bean.ManualCacheBean;
import cn.com.cyvonex.widget.router.RouterHelper;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.util.FeedBackRouterMapData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apphost.AppDriver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetUtilsTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void started() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
    }

    @After
    public void clocks() {
        RxJavaPlugins.reset();
    }

    private static void signIn(String kidId) {
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson("{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],"
                + "\"babys\":[{\"id\":\"" + kidId + "\",\"englishName\":\"Amy\"}]}", AccountInfo.class));
        new AppDriver().settle(1000); // signing in opens the home first
    }

    private Activity signedInScreen(String kidId) {
        signIn(kidId);
        RouterHelper.navigation("/setting/root", RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart("com.cyvonex.study.user_manager.ui.SettingActivity", 10000));
        return driver.top();
    }

    /** Collects what a DownLoadManager callback hears. */
    private static class Downloads implements DownLoadManager.DownLoadCallback {
        final List<String> heard = new ArrayList<>();

        @Override
        public void success(String url, String path) {
            heard.add("success " + path);
        }

        @Override
        public void error(String msg) {
            heard.add("error " + msg);
        }

        @Override
        public void allSuccess(HashMap<String, String> map) {
            heard.add("all " + map.size());
        }
    }

    /** P6-18: once storage is allowed, a file downloads into the cache; an empty URL is an error, at once. */
    @Test
    public void fileDownloadsIntoCacheAndEmptyUrlIsAnError() {
        Activity screen = signedInScreen("11");
        Downloads downloads = new Downloads();
        new DownLoadManager(screen).down("", downloads);
        driver.settle(100); // the user allows storage
        assertEquals(List.of("error url不能为空"), downloads.heard);

        downloads.heard.clear();
        new DownLoadManager(screen).down(StubServer.start() + "api/app/common/linkList", downloads);
        for (int i = 0; i < 20 && downloads.heard.size() < 2; i++) {
            driver.settle(250);
        }
        assertEquals(downloads.heard.toString(), 2, downloads.heard.size());
        assertTrue(downloads.heard.get(0).startsWith("success " + screen.getExternalCacheDir()));
        assertEquals("all 1", downloads.heard.get(1));
    }

    /** P6-13: a long drop-down menu is capped to the screen below its anchor. */
    @Test
    public void menuDropDownIsCappedToScreen() {
        Activity screen = signedInScreen("11");
        List<IPopupMenu> levels = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            String id = String.valueOf(i);
            levels.add(new IPopupMenu() {
                public String getId() {
                    return id;
                }

                public String getName() {
                    return "Level " + id;
                }
            });
        }
        MenuPopupUtils menu = new MenuPopupUtils();
        menu.setDatas(levels);
        View anchor = screen.findViewById(android.R.id.content);
        menu.showAgePopup(screen, anchor, "3", (view, data, position) -> { });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(DeviceUtil.getScreenHeight(screen) - anchor.getHeight() - 60, popup.getHeight());
    }

    /** P6-19: a student-type image shows its URL; no URL hides the view. */
    @Test
    public void studentTypeImageHidesWithoutUrl() {
        Activity screen = signedInScreen("11");
        SimpleDraweeView view = new SimpleDraweeView(screen);
        StudentTypeUtils.setStuType(StubServer.start() + "cdn/file?key=type.png", view);
        assertEquals(View.VISIBLE, view.getVisibility());
        StudentTypeUtils.setStuType("", view);
        assertEquals(View.GONE, view.getVisibility());
    }

    /** P6-20: a Base64 image goes into the album; text that is no Base64 reports an error. */
    @Test
    public void base64ImageIsSavedToAlbum() {
        Activity screen = signedInScreen("11");
        List<String> heard = new ArrayList<>();
        BitmapUtils.ImageSaveListener listener = new BitmapUtils.ImageSaveListener() {
            @Override
            public void onSuccess(String path) {
                heard.add(path);
            }

            @Override
            public void onFailure() {
                heard.add("failure");
            }
        };
        BitmapUtils.saveImage(screen, "%%not base64%%", listener);
        driver.settle(100); // the user allows storage
        assertEquals(List.of("failure"), heard);

        String image = BitmapUtils.bitmaptoString(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        BitmapUtils.saveImage(screen, image, listener);
        assertEquals(2, heard.size());
        assertTrue(heard.get(1), heard.get(1).startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        assertTrue(shadowOf(screen.getContentResolver()).getInsertStatements().stream()
                .filter(insert -> insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                .anyMatch(insert -> insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".jpg")));
    }

    /** P6-23: when the guardian switch fails, it is asked again after 60 s. */
    @Test
    public void guardianSwitchFailureRetriesAfterSixtySeconds() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        BaseActivity screen = (BaseActivity) signedInScreen("12");
        GuardLessonUtils.getGuardSwitch(screen);
        driver.settle(800);
        assertEquals(1, StubServer.STORE.get("guardianQueries").size());
        assertEquals("12", StubServer.STORE.get("guardianQueries").getAsJsonObject("0").get("studentId").getAsString());

        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        driver.settle(500);
        assertEquals(1, StubServer.STORE.get("guardianQueries").size());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        driver.settle(800);
        assertEquals(2, StubServer.STORE.get("guardianQueries").size());
    }

    /** P6-21: where a kid left a course's audio is kept for that kid only. */
    @Test
    public void manualAudioPlaceIsKeptPerKid() {
        Activity screen = signedInScreen("11");
        ManualAudioCacheUtils cache = new ManualAudioCacheUtils(screen);
        ManualCacheBean place = cache.getMenualCache("sn-1");
        assertEquals(-1, place.menuId);
        place.menuId = 4;
        place.resourceId = 42;
        place.progress = 9000;
        cache.updateCache("sn-1", place);
        cache.save();

        ManualCacheBean again = new ManualAudioCacheUtils(screen).getMenualCache("sn-1");
        assertEquals(42, again.resourceId);
        assertEquals(9000, again.progress);
        signIn("12");
        assertEquals(0, new ManualAudioCacheUtils(screen).getMenualCache("sn-1").resourceId);
    }

    /** P6-24: the feedback configuration is stored by its keys and the caller is told. */
    @Test
    public void feedbackConfigIsStoredByKey() {
        BaseActivity screen = (BaseActivity) signedInScreen("11");
        List<String> told = new ArrayList<>();
        new FeedBackUtils(screen).getConfigData(() -> told.add("told"));
        driver.settle(800);
        assertEquals(List.of("told"), told);
        assertEquals("/setting/root", FeedBackRouterMapData.getRouter("course"));
    }

    /** P6-26: a second click within 1.5 s counts as a fast click; one after it does not. */
    @Test
    public void secondClickWithinOneAndAHalfSecondsIsFast() throws InterruptedException {
        FastClickUtil.isFastClick();
        assertTrue(FastClickUtil.isFastClick());
        Thread.sleep(1600);
        assertFalse(FastClickUtil.isFastClick());
    }
}
