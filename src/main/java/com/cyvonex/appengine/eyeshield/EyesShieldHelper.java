/*
 * Eye-protection mode: a warm, translucent filter laid over the screen in a window above the app.
 * The on/off state is stored in preferences, so isOpen answers the same after a restart. Showing
 * the window needs the permission to draw over other apps; without it open fails.
 */
package com.cyvonex.appengine.eyeshield;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

/**
 * Turns the warm filter on and off through static methods on a single shared overlay view. open
 * checks the overlay permission, adds the view once and records true; close removes the view and
 * records false. isOpen reads only the stored flag, not the view. After the process restarts,
 * filterView is null again, so isOpen can report true while nothing is shown until open is called
 * again.
 */
public class EyesShieldHelper {

    public static final int ERROR_NO_PERMISSION = 1;

    private static final String PREFS = "eyes_shield";
    private static final String KEY_OPEN = "open";
    private static final int FILTER_COLOR = Color.argb(0x40, 0xB0, 0x80, 0x20);

    /**
     * Built from the application context so it does not hold an activity; null whenever no overlay
     * is attached.
     */
    private static View filterView;

    public static void open(Context context, EyesSwitchListener listener) {
        Context app = context.getApplicationContext();
        // The check runs only on API 23 and up; on older versions this code treats the permission
        // as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(app)) {
            // Clears the stored flag so isOpen does not report a filter that could not be shown.
            setOpen(app, false);
            if (listener != null) {
                listener.onFailure(ERROR_NO_PERMISSION, "no permission to draw over other apps");
            }
            return;
        }
        // A second open while the filter shows adds no second view but still records true and
        // reports success.
        if (filterView == null) {
            filterView = new View(app);
            filterView.setBackgroundColor(FILTER_COLOR);
            // Not focusable and not touchable, so touches and key focus pass through to the app
            // below; from API 26 overlays must use TYPE_APPLICATION_OVERLAY.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
            windowManager(app).addView(filterView, params);
        }
        setOpen(app, true);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static void close(Context context) {
        Context app = context.getApplicationContext();
        // Closing without an open filter only writes false.
        if (filterView != null) {
            windowManager(app).removeView(filterView);
            // Cleared so the next open builds and adds a fresh view.
            filterView = null;
        }
        setOpen(app, false);
    }

    public static boolean isOpen(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_OPEN, false);
    }

    private static void setOpen(Context context, boolean open) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_OPEN, open).apply();
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
