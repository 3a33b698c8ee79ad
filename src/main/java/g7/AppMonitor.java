/*
 * Watches the main process for crashes: an uncaught exception is recorded as an APM event (when
 * APM is initialised) and then handed to the handler that was installed before. start installs the
 * monitor once; BaseApplication calls it in the main process only.
 */
package g7;

import android.content.Context;

import com.cyvonex.apm.eventenum.EventType;

import org.json.JSONException;
import org.json.JSONObject;

import app.apm.APMEngine;

public class AppMonitor {

    private static boolean started = false;

    public static synchronized void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    if (APMEngine.getInstance().isInitialized()) {
                        JSONObject data = new JSONObject();
                        data.put("thread", thread.getName());
                        data.put("msg", String.valueOf(throwable));
                        APMEngine.getInstance().track(EventType.other, "crash", data);
                    }
                } catch (JSONException | RuntimeException ignored) {
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
