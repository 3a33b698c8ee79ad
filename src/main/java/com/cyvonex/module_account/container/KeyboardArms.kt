/*
 * Keeps a button above the soft keyboard by scrolling the root view on every global layout pass.
 * Once nothing overlaps, it returns to immersive full screen, and it can also hide the keyboard
 * for the focused view.
 */
package com.cyvonex.module_account.container

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager

class KeyboardArms {

    companion object {
        fun keyBordScroll(context: Activity, rootView: View, btn: View) {
            rootView.viewTreeObserver.addOnGlobalLayoutListener {
                val r = Rect()
                rootView.getWindowVisibleDisplayFrame(r) // r表示rootView的可见区域
                val screenHeight: Int = context.getWindow().getDecorView().getHeight() // 整个窗口的高度

                // This reduces to btn.bottom minus r.bottom, which is how far the button sits
                // below the visible frame. For example, a button bottom of 900 and a visible
                // bottom of 700 give 200, so the view scrolls by 230 with the 30-pixel margin.
                val heightDiff = screenHeight - r.bottom-(screenHeight-btn.bottom)
                if (heightDiff > 0) { // 大于0则判断键盘遮挡了按钮
                    rootView.scrollTo(0, heightDiff+30)
                } else {
                    hideBottomUIMenu(context.window)//隐藏虚拟按键
                    rootView.scrollTo(0, 0)
                }
            }
        }

        // 隐藏虚拟按键
        private fun hideBottomUIMenu(window: Window) {
            // The flags are applied only on API 19 and later, the level that IMMERSIVE_STICKY
            // requires.
            if (Build.VERSION.SDK_INT >= 19) {
                val decorView: View = window.decorView
                val uiOptions =  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                decorView.systemUiVisibility = uiOptions
            }
        }


        fun hideKeyboard(activity: Activity) {
            // Hide the soft keyboard if the focused view has a window token
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive){
                // The keyboard is hidden only when a focused view holds a window token, because
                // hideSoftInputFromWindow is keyed by that token.
                if(activity.currentFocus?.windowToken!=null){
                    val view = activity.currentFocus
                    imm.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
    }

}
