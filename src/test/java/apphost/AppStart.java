/*
 * README's start command: runs the app from its launcher under Robolectric (or, with -Dlink, opens
 * the link as the system delivers a VIEW intent), prints the texts of the screen it reaches and the
 * routes ARouter could not resolve, and writes that screen to target/app-start.png. -Dagree=true
 * agrees to the privacy consent when it shows. Not a test: surefire runs it only when named.
 */
package apphost;

import android.content.Intent;
import android.net.Uri;

import com.cyvonex.app.outside.SchemeDispatchActivity;
import com.cyvonex.app.splash.CornerSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        String link = System.getProperty("link", "");
        Intent intent;
        if (link.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    .setClass(RuntimeEnvironment.getApplication(), SchemeDispatchActivity.class);
        }
        // Frames come with the clock: the splash keeps itself on screen by refusing every draw.
        ShadowChoreographer.setPaused(true);
        AppDriver driver = new AppDriver();
        driver.launch(intent);
        driver.settle(3000);
        if (Boolean.getBoolean("agree")) {
            report(driver);
            System.out.println("-- agreeing: " + driver.click("同意"));
            driver.settle(3000);
        }
        report(driver);
        if (driver.screen() != null) {
            File png = new File("target/app-start.png");
            driver.writePng(png);
            System.out.println("screen picture: " + png.getAbsolutePath());
        }
    }

    private static void report(AppDriver driver) {
        System.out.println("== activities started: " + driver.started);
        for (String line : AppHost.ROUTER_LOG) {
            if (line.contains("no route")) {
                System.out.println("== route without a screen yet: " + line);
            }
        }
        System.out.println("== screen: " + (driver.top() == null ? "(none)" : driver.top().getClass().getName()));
        for (String text : driver.texts()) {
            System.out.println("   " + text);
        }
    }
}
