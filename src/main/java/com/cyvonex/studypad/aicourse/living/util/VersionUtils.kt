/*
 * Compares two dotted app versions part by part as numbers ("5.10" is after "5.9"); a missing or
 * non-numeric part counts as 0. Negative, zero or positive as the first is before, equal to or after
 * the second.
 */
package com.cyvonex.studypad.aicourse.living.util

object VersionUtils {

    @JvmStatic
    fun compareAppVersion(version1: String?, version2: String?): Int {
        val first = (version1 ?: "").split(".")
        val second = (version2 ?: "").split(".")
        for (i in 0 until maxOf(first.size, second.size)) {
            val a = first.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val b = second.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (a != b) {
                return a.compareTo(b)
            }
        }
        return 0
    }
}
