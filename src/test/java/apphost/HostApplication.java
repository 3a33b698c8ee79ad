/*
 * The app's Application as Robolectric hosts it: the host's start-up part (AppHost) runs first,
 * with the manifest's content providers, then the app's own onCreate. Named in robolectric.properties.
 */
package apphost;

import app.devicetype.DeviceTypeUtil;

import com.cyvonex.app.application.BaseApplication;
import com.lorsanex.bobbyclass.application.AppBootstrap;

import org.robolectric.RuntimeEnvironment;

public class HostApplication extends BaseApplication {
    @Override
    public void onCreate() {
        AppHost.prepare(this);
        if (Boolean.getBoolean("pad")) {
            // The start command's -Dpad=true: a pad-sized screen.
            RuntimeEnvironment.setQualifiers("w1280dp-h800dp-land-xhdpi");
        }
        // A new process detects its device type afresh (the flag is static state in this JVM),
        // its pad bootstrap is not done, its login core holds no account, state or observer of an
        // earlier test, no lifecycle listener of an earlier test's process is left, and the screen
        // adaptation its start-up provider begins is not yet begun; it reads the widget library's
        // preferences from this test's files.
        DeviceTypeUtil.cachedPhone = null;
        AppBootstrap.initialized = false;
        AppHost.resetLoginCore();
        AppHost.clearLifecycleListeners();
        AppHost.resetScreenAdaptation();
        AppHost.forgetWidgetPreferences();
        AppHost.createProviders(this);
        super.onCreate();
    }
}
