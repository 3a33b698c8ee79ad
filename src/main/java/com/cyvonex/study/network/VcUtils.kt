/*
 * Turns the app's version name into the numeric "vc" request parameter: each dotted part takes one
 * byte, major first, so "1.0.0" gives 16777216 and "2.3.1" gives 33751296.
 */
package com.cyvonex.study.network

import com.cyvonex.study.utils.DeviceUtils

object VcUtils {

    @JvmStatic
    fun getVcValue(): Int {
        val parts = DeviceUtils.getVersionName().split(".")
        var value = 0
        for (i in 0 until 4) {
            val part = parts.getOrNull(i)?.filter { it.isDigit() }?.toIntOrNull() ?: 0
            value = value or ((part and 0xFF) shl (24 - 8 * i))
        }
        return value
    }
}
