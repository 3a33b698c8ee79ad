/*
 * Records a runtime message of the app: it goes to the debug log and is sent as a
 * "parent_runtime_log" trigger event with the message as its content, the event the app's runtime
 * reports use.
 */
package runtimelog;

import android.content.Context;

import common.LogUtils;
import track.PageTriggerTrack;

public class RuntimeLogger {
    public static final String TAG = "RuntimeLogger";
    public static final String EVENT_ID = "parent_runtime_log";

    private RuntimeLogger() {
    }

    public static void log(Context context, String content) {
        LogUtils.log(TAG, content);
        PageTriggerTrack.Builder.create(EVENT_ID)
                .put("content", content)
                .build().track(context);
    }
}
