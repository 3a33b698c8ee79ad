/*
 * Part P10, the pad home's popups: the medal-upgrade queue (P10-20) and the medal popup it opens
 * (P10-10), and the special-rights dialog (P10-19); the home skin its views follow (P10-24) and
 * the home's top bar (P10-22), each on a screen of the app as its host; the task progress card
 * (P10-09) by its route. The popup route's root table
 * (ARouter$$Root$$module_pad_home) is still out of the build, so the popup is started with the
 * extras the queue puts on its route.
 */
package com.lorsanex.bobbyclass.home.func.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.com.cyvonex.homepage.R;
import com.cyvonex.app.application.BaseApplication;
import com.lorsanex.bobbyclass.home.func.home.bean.HomeMedalBusData;
import com.lorsanex.bobbyclass.home.func.home.bean.HomeUpgradeMedal;
import com.lorsanex.bobbyclass.home.func.home.ui.MedalAnimatorActivity;
import com.lorsanex.bobbyclass.home.func.home.utils.DialogAfterHelper;
import com.lorsanex.bobbyclass.home.func.allcourse.ui.AllCourseClassActivity;
import com.lorsanex.bobbyclass.home.func.newHome.utils.SkinHelper;
import com.google.gson.Gson;
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.study.baseelement.BaseActivity;
import k0.SkinChangeListener;
import com.lorsanex.bobbyclass.home.func.newHome.view.HomeTopViewNew;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.lorsanex.bobbyclass.home.func.specialright.SpecialRightBean;
import com.lorsanex.bobbyclass.home.func.specialright.SpecialRightDialog;
import com.lorsanex.bobbyclass.home.func.taskdialog.ui.TaskDialogActivity;
import org.robolectric.shadows.ShadowToast;
import router.RouterHelper2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apphost.AppDriver;
import apphost.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
public class HomePopupsTest {

    @Before
    public void started() {
        AppHost.resetLoginCore();
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
    }

    private static HomeUpgradeMedal medal(boolean withAward) {
        HomeUpgradeMedal medal = new HomeUpgradeMedal();
        medal.icon = "medal.png";
        medal.showText = "x2";
        if (withAward) {
            medal.award = new HomeUpgradeMedal.AwardBean();
            medal.award.awardIcon = "award.png";
            medal.award.awardNumber = 2;
        }
        return medal;
    }

    /** P10-20: the queue starts only when ready and idle; a medal without award is skipped. */
    @Test
    public void queueStartsOnlyWhenReadyAndIdle() throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DialogAfterHelper helper = new DialogAfterHelper(home);
        List<String> over = new ArrayList<>();
        helper.setOverListener(() -> over.add("over"));
        helper.addMedals(Arrays.asList(medal(false), medal(true)));

        helper.start();
        assertFalse(helper.showing);
        assertEquals(2, helper.queue.size());

        helper.ready = true;
        helper.start();
        // The award-less medal went without a popup; the next one is routed and stays on top.
        assertTrue(helper.showing);
        assertEquals(1, helper.queue.size());
        // The route interceptors hand the postcard on from their own thread.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (int i = 0; opened == null && i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(AppHost.ROUTER_LOG.stream().anyMatch(line -> line.contains("[/ironman/medalUpgrade]"))
                || opened.getComponent().getClassName().equals(MedalAnimatorActivity.class.getName()));
        helper.start();
        assertEquals(1, helper.queue.size());

        helper.skipCurrent();
        assertFalse(helper.showing);
        assertEquals(Arrays.asList("over"), over);
    }

    public static class Received {
        final List<HomeMedalBusData> events = new ArrayList<>();

        @Subscribe
        public void on(HomeMedalBusData data) {
            events.add(data);
        }
    }

    /** P10-10: icons that fail to load show the default circle and the popup still plays out. */
    @Test
    public void failedIconsStillAnimateAndReport() {
        String missing = System.getProperty("app.host") + "none/medal.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedalAnimatorActivity.class)
                .putExtra("icon", missing).putExtra("awardIcon", missing).putExtra("showText", "x2")
                .putExtra("awardNumber", 2L).putExtra("from", 1);
        Received received = new Received();
        EventBus.getDefault().register(received);
        try {
            AppDriver driver = new AppDriver();
            driver.launch(intent);
            driver.settle(5500);
            // The done event is sent only at the end of the exit animation, after the entrance.
            assertTrue(driver.waitForStart(MedalAnimatorActivity.class.getName(), 10000));
            assertEquals(null, driver.top());
            assertEquals(1, received.events.size());
            assertTrue(received.events.get(0).isSuccess);
        } finally {
            EventBus.getDefault().unregister(received);
        }
    }

    /** P10-19: the rights dialog lists its items, a missing button becomes "确定", which closes it. */
    @Test
    public void specialRightsDialogClosesOnDefaultButton() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialRightBean bean = new SpecialRightBean();
        bean.topTitle = "专属权益";
        bean.itemList = Arrays.asList(new SpecialRightBean.SpecialRightItem("外教", "每周一次"),
                new SpecialRightBean.SpecialRightItem("绘本", "不限次数"));
        SpecialRightDialog dialog = new SpecialRightDialog(home, bean);
        dialog.show();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        android.widget.TextView sure = dialog.findViewById(R.id.special_right_sure);
        assertEquals("确定", sure.getText().toString());
        sure.performClick();
        assertFalse(dialog.isShowing());
    }

    /** P10-24: a requested skin reaches the listeners once, its colours turned into #AARRGGBB. */
    @Test
    public void skinReachesListenersOnce() {
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"7\"}]}", AccountInfo.class));
        new AppDriver().settle(1000); // signing in opens the home first
        AppDriver driver = new AppDriver();
        BaseActivity host = (BaseActivity) driver.launch(new Intent(RuntimeEnvironment.getApplication(), AllCourseClassActivity.class));
        List<Boolean> changes = new ArrayList<>();
        SkinChangeListener listener = changes::add;
        SkinHelper.getInstance().addListener(listener);
        try {
            SkinHelper.getInstance().requestSkin(host);
            driver.settle(1000);
            assertEquals(Arrays.asList(false), changes);
            assertEquals("#FFFF7043", SkinHelper.currentSkin.themeColor);
            assertEquals("#FF0288D1", SkinHelper.currentSkin.firstScreenBgColorTwo);
            SkinHelper.getInstance().requestSkin(host);
            driver.settle(1000);
            assertEquals(1, changes.size());
        } finally {
            SkinHelper.getInstance().removeListener(listener);
        }
    }

    /** P10-22: the top bar shows the kid's name, the medal dot and the entries in reverse order. */
    @Test
    public void topBarShowsKidAndEntries() {
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"11\"}]}", AccountInfo.class));
        new AppDriver().settle(1000); // signing in opens the home first
        AppDriver driver = new AppDriver();
        Activity host = driver.launch(new Intent(RuntimeEnvironment.getApplication(), AllCourseClassActivity.class));
        HomeTopViewNew top = new HomeTopViewNew(host);
        ((ViewGroup) host.findViewById(R.id.fragmentWrapper)).addView(top);
        top.setVisible();
        top.requestData();
        assertTrue(driver.waitForText("Amy", 10000));
        assertEquals(View.VISIBLE, top.findViewById(R.id.home_person_point).getVisibility());
        RecyclerView entries = top.findViewById(R.id.entrance_list);
        assertEquals(3, entries.getAdapter().getItemCount());
        driver.settle(300);
        assertEquals("我的信箱", ((android.widget.TextView) entries.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.home_right_top_name)).getText().toString());
        assertTrue(driver.texts().contains("12"));
    }

    /** P10-09: the card asked for from native code: without a kid a toast, the card stays; a failed request closes it. */
    @Test
    public void taskCardNeedsKidAndClosesOnFailure() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/common/taskline").withString("isFromNative", "1")
                .withString("lessonId", "999").navigation(RuntimeEnvironment.getApplication());
        driver.settle(1000);
        Activity card = driver.top();
        assertTrue(card instanceof TaskDialogActivity);
        assertTrue(ShadowToast.showedToast("未获取到孩子信息，请选择一个孩子哦~"));
        assertFalse(card.isFinishing());

        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"7\"}]}", AccountInfo.class));
        driver.settle(300);
        RouterHelper2.getInstance().build("/common/taskline").withString("isFromNative", "1")
                .withString("lessonId", "999").navigation(RuntimeEnvironment.getApplication());
        driver.settle(1500);
        // Signing in opened the home; the second card, started over it, closed again: its lesson has no card.
        assertEquals(2, driver.started.stream().filter(TaskDialogActivity.class.getName()::equals).count());
        assertFalse(driver.top() instanceof TaskDialogActivity);
    }
}
