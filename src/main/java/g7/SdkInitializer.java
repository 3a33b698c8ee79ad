/*
 * Last start-up step for outside SDKs, run from BaseApplication.init after login is configured.
 * Every SDK the app uses is started by its own step before this one (Sensors by TrackManager, APM
 * by APMEngine, push by PushManager), so it only records that the step ran.
 */
package g7;

public class SdkInitializer {

    private static volatile boolean initialized = false;

    public static void initialize() {
        initialized = true;
    }
}
