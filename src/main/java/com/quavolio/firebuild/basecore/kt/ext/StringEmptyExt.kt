/*
 * Checks a possibly null String for being null, empty or the text "null".
 */
package com.quavolio.firebuild.basecore.kt.ext

fun isEmptyOrNull(str: String?): Boolean = str == null || str.isEmpty() || "null" == str
