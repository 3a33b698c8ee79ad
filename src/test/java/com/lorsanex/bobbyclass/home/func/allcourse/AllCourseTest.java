/*
 * Part P10, the pad home's all-courses screen (P10-03) for a signed-in kid, its list from the
 * stub server. The home's entry to it (NewHomePageActivity) and its route group's root table
 * (ARouter$$Root$$module_pad_home) are still out of the build, so the screen is started as the
 * route would start it.
 */
package com.lorsanex.bobbyclass.home.func.allcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.homepage.R;
import com.cyvonex.app.application.BaseApplication;
import com.lorsanex.bobbyclass.home.func.allcourse.ui.AllCourseClassActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apphost.AppDriver;
import apphost.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
public class AllCourseTest {

    @Before
    public void signedIn() {
        AppHost.resetLoginCore();
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"7\"}]}", AccountInfo.class));
        new AppDriver().settle(1000); // signing in opens the home first
    }

    /** P10-03: the kid's courses show; one with an empty name keeps its place but is hidden. */
    @Test
    public void coursesShowAndEmptyNameIsHidden() {
        AppDriver driver = new AppDriver();
        Activity screen = driver.launch(new Intent(RuntimeEnvironment.getApplication(), AllCourseClassActivity.class));
        assertTrue(driver.waitForText("英语阅读", 10000));
        assertTrue(driver.texts().contains("自然拼读"));
        RecyclerView list = screen.findViewById(R.id.home_list);
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 2560, list.getMeasuredHeight());
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(1).itemView.getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.getVisibility());

        screen.findViewById(R.id.open_class_back).performClick();
        driver.settle(200);
        assertTrue(screen.isFinishing());
    }
}
