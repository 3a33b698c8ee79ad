/*
 * The app's Application as Robolectric hosts it: the host's start-up part (AppHost) runs first,
 * then the app's own onCreate. Named in robolectric.properties.
 */
package apphost;

import app.devicetype.DeviceTypeUtil;

import com.cyvonex.app.application.BaseApplication;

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
        // and its login core holds no account, state or observer of an earlier test.
        DeviceTypeUtil.cachedTablet = null;
        AppHost.resetLoginCore();
        super.onCreate();
    }
}
