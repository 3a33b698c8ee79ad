/*
 * Part P10, the extension videos of a course level (P10-04), their "more" grid (P10-05) and the
 * review book's level and audio chooser (P10-07) for a signed-in kid, the lists from the stub
 * server. Their route group's root table
 * (ARouter$$Root$$module_pad_home) is still out of the build, so each screen is started with the
 * extras its route carries.
 */
package com.lorsanex.bobbyclass.home.func.expand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.homepage.R;
import com.cyvonex.app.application.BaseApplication;
import com.lorsanex.bobbyclass.home.func.expand.ui.ExpandActivity;
import com.lorsanex.bobbyclass.home.func.expand.ui.ExpandMoreActivity;
import com.lorsanex.bobbyclass.home.func.expand.ui.ManualAudioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import apphost.AppDriver;
import apphost.AppHost;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
public class ExpandVideosTest {
    private static final String LOCKED = "完成每个学习周期可以获得新拓展内容哦~";

    @Before
    public void signedIn() {
        AppHost.resetLoginCore();
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"7\"}]}", AccountInfo.class));
        new AppDriver().settle(1000); // signing in opens the home first
    }

    private static Intent route(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("typeCode", "SONG").putExtra("itemName", "Songs").putExtra("subName", "儿歌")
                .putExtra("sn", "L1").putExtra("select", "[{\"id\":\"L1\",\"name\":\"Level 1\"},{\"id\":\"L2\",\"name\":\"Level 2\"}]");
    }

    private static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 2560, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** P10-04: the level's videos play in order, a locked placeholder ends the row and only toasts. */
    @Test
    public void videosListWithLockedPlaceholder() {
        AppDriver driver = new AppDriver();
        Activity screen = driver.launch(route(ExpandActivity.class));
        driver.settle(1500);
        assertTrue(driver.texts().contains("Level 1"));
        RecyclerView list = screen.findViewById(R.id.expand_list);
        assertEquals(3, list.getAdapter().getItemCount());
        item(list, 2).performClick();
        assertEquals(LOCKED, ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** P10-05: a locked entry only toasts; a video goes back with its id and level. */
    @Test
    public void moreGridReturnsTheChosenVideo() {
        AppDriver driver = new AppDriver();
        Activity screen = driver.launch(route(ExpandMoreActivity.class));
        driver.settle(1500);
        RecyclerView list = screen.findViewById(R.id.expand_list);
        assertEquals(3, list.getAdapter().getItemCount());
        item(list, 2).performClick();
        assertEquals(LOCKED, ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        item(list, 1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(5102L, shadowOf(screen).getResultIntent().getLongExtra("extra_video_id", -1));
        assertEquals("L1", shadowOf(screen).getResultIntent().getStringExtra("sn"));
    }

    /**
     * P10-04/05: a route without a level plays the server's list; the level then picked on the more
     * grid, and its video, are loaded and played on return.
     */
    @Test
    public void moreGridChoiceWithoutRouteLevel() {
        JsonObject videos = StubServer.data().getAsJsonObject("expandVideos");
        videos.add("", videos.get("L1")); // no sn asked: the server answers the kid's own level
        try {
            Intent intent = route(ExpandActivity.class);
            intent.removeExtra("sn");
            AppDriver driver = new AppDriver();
            Activity screen = driver.launch(intent);
            driver.settle(1500);
            RecyclerView list = screen.findViewById(R.id.expand_list);
            assertEquals(3, list.getAdapter().getItemCount());
            screen.findViewById(R.id.expand_more).performClick();
            assertTrue(driver.waitForStart(ExpandMoreActivity.class.getName(), 10000));
            driver.settle(1500);
            driver.top().findViewById(R.id.ll_menu_container).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View content = menu.getContentView();
            content.measure(0, 0);
            content.layout(0, 0, 600, 1200);
            RecyclerView levels = content.findViewById(cn.com.cyvonex.widget.R.id.rv_age);
            for (int i = 0; i < levels.getChildCount(); i++) {
                View row = levels.getChildAt(i);
                if (((TextView) row.findViewById(cn.com.cyvonex.widget.R.id.age_name)).getText().toString().equals("Level 2")) {
                    row.performClick();
                }
            }
            driver.settle(1500);
            item(driver.top().findViewById(R.id.expand_list), 0).performClick();
            driver.settle(1500);
            assertEquals(screen, driver.top());
            assertEquals("L2", ((ExpandActivity) screen).sn);
            assertEquals(2, list.getAdapter().getItemCount());
            assertTrue(driver.texts().contains("Level 2"));
        } finally {
            videos.remove("");
        }
    }

    private static long audioRequests() {
        return StubServer.REQUESTS.stream().filter(line -> line.contains("getManualAudioList")).count();
    }

    /** P10-07: a locked level's tap is ignored, another level loads its audios, an audio goes back. */
    @Test
    public void reviewBookLevelsAndAudioChoice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualAudioActivity.class)
                .putExtra("sn", "B1").putExtra("menuId", 1).putExtra("resourceId", 101)
                .putExtra("select", "[{\"id\":\"B1\",\"name\":\"Book 1\"}]");
        AppDriver driver = new AppDriver();
        Activity screen = driver.launch(intent);
        assertTrue(driver.waitForText("Colours", 10000));
        RecyclerView levels = screen.findViewById(R.id.level_list);
        long before = audioRequests();
        item(levels, 2).performClick();
        driver.settle(500);
        assertEquals(before, audioRequests());
        assertFalse(driver.texts().contains("Animals"));

        item(levels, 1).performClick();
        assertTrue(driver.waitForText("Animals", 10000));
        item(screen.findViewById(R.id.manual_audio_list), 0).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(201, shadowOf(screen).getResultIntent().getIntExtra("resourceId", 0));
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("menuId", 0));
    }
}
