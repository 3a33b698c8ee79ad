/*
 * Stands in for registration with the push service. No push service is part of this build, so
 * init registers nothing; it only notes, once per process, that no pushes will arrive. The token
 * the service would give this install is made at the first ask and kept ("push_manager").
 */
package i7;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";

    /** The push channel the device is bound under. */
    public static final String CHANNEL = "vkpush";

    private static boolean initialized = false;

    public static synchronized void init(Application application, boolean debug) {
        if (initialized) {
            return;
        }
        initialized = true;
        Log.i(TAG, "no push service in this build: " + application.getPackageName() + " receives no pushes");
    }

    /** This install's push token. */
    public static synchronized String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push_manager", Context.MODE_PRIVATE);
        String token = prefs.getString("token", "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
