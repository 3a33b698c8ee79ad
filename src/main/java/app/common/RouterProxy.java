/*
 * Navigates by route path through a RouterHelper2 instance that is fetched lazily and cached in a
 * static field.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import router.RouterHelper2;

/**
 * Lazily created router used for path navigation.
 */
public class RouterProxy {

    public static final String TAG = "RouterProxy";
    public static RouterHelper2 router;

    /**
     * Synchronized so that concurrent first calls fetch and store the instance only once.
     */
    public static synchronized RouterHelper2 getRouter() {
        if (router == null) {
            router = RouterHelper2.getInstance();
        }
        return router;
    }

    public static void navigate(String path) {
        // Passes a null context to the router's navigation call.
        navigateFrom(path, null);
    }

    public static void navigateFrom(String path, Context context) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        getRouter().build(path).navigation(context);
    }
}
