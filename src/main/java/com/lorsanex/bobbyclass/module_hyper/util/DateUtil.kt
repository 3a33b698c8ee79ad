/*
 * Formats the moment two calendar months from now as an English date string in GMT, and returns an
 * empty string if anything throws.
 */
package com.lorsanex.bobbyclass.module_hyper.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateUtil {
    companion object {
        fun localTimeToGMT(): String? {
            try {
                val date=Date()
                val ca: Calendar = Calendar.getInstance()
                ca.time = date
                // Calendar clamps to the month's last day, so Jan 31 plus two months gives Mar 31,
                // while Dec 31 gives Feb 28 or 29.
                ca.add(Calendar.MONTH, 2);
                val date2: Date = ca.time
                val sdf: SimpleDateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH)
                sdf.timeZone = TimeZone.getTimeZone("GMT");
                val gmtTime: String = sdf.format(date2)
                return gmtTime
            } catch (e: Exception) {
                return ""
            }
        }
    }

}
