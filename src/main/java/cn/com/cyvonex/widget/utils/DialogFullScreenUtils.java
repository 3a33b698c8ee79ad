/*
 * Shows a dialog full screen while keeping the navigation bar hidden. setWindow makes the window
 * unfocusable before it appears. Once it shows, the immersive flags are applied and focus is
 * allowed again.
 */
package cn.com.cyvonex.widget.utils;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogFullScreenUtils {

    private static void clearFocusNotAle(Window window){
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }


    private static void focusNotAle(Window window){
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void hideNavigationBar(Window window){
        if (window==null)
            return;
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sticky immersive mode lets the bars reappear briefly on a swipe and then hide again by
        // themselves.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN//全屏
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY //粘性
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }


    public static void setWindow(Dialog dialog){
        if (dialog==null||dialog.getWindow()==null)
            return;
        final Window window=dialog.getWindow();
        // Set before show and cleared in the show listener, so the window is unfocusable only
        // until the immersive flags below have been applied.
        focusNotAle(window);
        dialog.setOnShowListener(dialogInterface -> {
            hideNavigationBar(window);
            clearFocusNotAle(window);
        });
    }
}
