/*
 * Hides the system navigation bar of a window; it comes back on a swipe from the edge and hides
 * again by itself (immersive sticky).
 */
package com.cyvonex.study.baseelement

import android.view.View
import android.view.Window

object HideNavigationUtils {

    fun hideNavigationBar(window: Window) {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}
