/*
 * Re-applies screen size adaptation after a configuration change (rotation, window resize): the
 * configured adapt strategy runs again for the given activity against its new screen size; with no
 * activity only the application's resources are adapted to the design size.
 */
package com.cyvonex.study.baseelement

import android.app.Activity
import android.app.Application
import android.util.Log

import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig

object AutoSizeHelper {

    /**
     * from names the caller in the log line.
     */
    @JvmStatic
    fun onConfigChangeReset(from: String?, application: Application?, activity: Activity?) {
        Log.d("AutoSizeHelper", "onConfigChangeReset from $from")
        if (activity != null) {
            AutoSizeConfig.getInstance().getAutoAdaptStrategy().applyAdapt(activity, activity)
        } else if (application != null) {
            AutoSizeCompat.autoConvertDensityOfGlobal(application.resources)
        }
    }
}
