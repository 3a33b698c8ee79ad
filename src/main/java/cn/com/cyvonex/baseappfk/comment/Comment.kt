/*
 * Sets a click listener that runs the action, then reports the clicked view to Sensors Data click
 * tracking.
 */
package cn.com.cyvonex.baseappfk.comment

import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

fun View.onClick(method: () -> Unit) {

    this.setOnClickListener {
        method()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

}
