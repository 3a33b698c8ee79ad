/*
 * Told each time a screen that reports its own closing (the upgrade prompt) finishes; records it
 * in the log.
 */
package lifecycle;

import common.LogUtils;

public class ActivityFinishHandler {
    public static final String TAG = "ActivityFinishHandler";

    public static void onFinish() {
        LogUtils.info(TAG, "activity finished");
    }
}
