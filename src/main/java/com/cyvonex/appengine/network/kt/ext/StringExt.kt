/*
 * String helpers that treat empty or literal "null" text as missing and parse plain digit strings
 * without throwing, with -1 as the failure value.
 */
package com.cyvonex.appengine.network.kt.ext

import android.text.TextUtils
import java.util.regex.Pattern

fun String.isNull(): Boolean {
    return this.isEmpty() || "null" == this
}

fun String.isNumber() :Boolean{
    // matches() needs the whole string to be digits: "123" passes, "-5", "1.0" and " 1" fail, and
    // an empty string gives false.
    return if(TextUtils.isEmpty(this)) false else Pattern.compile("[0-9]*").matcher(this).matches()
}

fun String.toIntNoException():Int{
    // Negative input gives -1 because the minus sign fails isNumber, and digit strings too large
    // for Int, such as "3000000000", pass the check but throw in parseInt, so they also give -1.
    return if(!this.isNumber()) -1 else try {
        Integer.parseInt(this)
    }catch (e:NumberFormatException){
        e.printStackTrace()
        -1
    }
}

fun String.toLongNoException():Long{
    // Same rules as toIntNoException, over the Long range.
    return if(!this.isNumber()) -1L else try {
        java.lang.Long.parseLong(this)
    } catch (e:NumberFormatException){
        e.printStackTrace()
        -1L
    }
}
