/*
 * Objects the app shares process-wide: one Gson (thread-safe) for the local caches.
 */
package app.apm;

import com.google.gson.Gson;

public class AppContext {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
