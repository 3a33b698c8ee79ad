/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers through baseContext, one
 * layer at a time.
 */
package com.cyvonex.module_account.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 *判断View 背后的activity
 */
object ViewUtils {
    fun getActivityFromView(viewContext: Context): Activity? {
        var viewContext: Context? = viewContext
        while (viewContext is ContextWrapper) {
            if (viewContext is Activity) {
                return viewContext
            }
            viewContext = viewContext.baseContext
        }
        // The chain ended at a Context that is not a ContextWrapper, so no Activity lies behind
        // it.
        return null
    }
}
