/*
 * Helpers for checking whether a String is empty or the text "null", whether it is all digits, and
 * parsing it to Int or Long with -1 instead of an exception.
 */
package com.quavolio.firebuild.basecore.kt.ext

import android.text.TextUtils
import java.util.regex.Pattern

fun String.isEmptyOrNull(): Boolean = isEmpty() || "null".equals(this)

/** 判断字符串是否是数字，空字符串返回false */
fun String.isNumeric(): Boolean {
    if (TextUtils.isEmpty(this)) return false
    // Only ASCII digits match, so "-5", " 5" and "1.5" all fail, and "*" accepts an empty match,
    // which the empty check above rules out.
    val pattern = Pattern.compile("[0-9]*")
    val matcher = pattern.matcher(this)
    return matcher.matches()
}

/** 将字符串转换为正整数，如果转换失败（可能不是正整数，传null等），返回-1 */
fun String.toIntOrNegative(): Int {
    if(!isNumeric()) return -1
    return try {
        // All-digit input can still overflow, e.g. "3000000000" exceeds Int.MAX_VALUE and ends in
        // the catch.
        toInt()
    } catch (e: NumberFormatException) {
        e.printStackTrace()
        -1
    }
}

/** 将字符串转换为Long，如果转换失败（可能不是正整数，传null等），返回-1 */
fun String.toLongOrNegative(): Long {
    if(!isNumeric()) return -1
    return try {
        toLong()
    } catch (e: NumberFormatException) {
        e.printStackTrace()
        -1
    }
}
