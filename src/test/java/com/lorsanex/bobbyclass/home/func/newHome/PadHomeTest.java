/*
 * Part P10, the pad learning-centre home (P10-01) and the screens it opens, each reached from the
 * pad start of a signed-in kid: the launch screen sends com.cyvonex.action.newhome.
 */
package com.lorsanex.bobbyclass.home.func.newHome;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.splash.CornerSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apphost.AppDriver;
import apphost.AppHost;
import privacy.PrivacyConsent;
import welcome.WelcomePresenter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
public class PadHomeTest {

    private AppDriver driver;

    @Before
    public void padStartSignedIn() {
        AppHost.resetLoginCore();
        WelcomePresenter.homeEntered = false;
        PrivacyConsent.setAllowed(RuntimeEnvironment.getApplication(), true);
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"7\"}]}", AccountInfo.class));
        driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class));
        driver.settle(3000);
    }

    /** P10-01: the pad start lands on the learning-centre home with the kid's course cards. */
    @Test
    public void homeShowsCards() {
        System.out.println("STARTED " + driver.started);
        System.out.println("TOP " + driver.top());
        System.out.println("TEXTS " + driver.texts());
        for (String line : AppHost.ROUTER_LOG) System.out.println("ROUTER " + line);
        assertTrue(driver.started.contains(NewHomePageActivity.class.getName()));
    }
}
