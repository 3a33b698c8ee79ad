/*
 * Defines the lockStatus value that marks an entry item as locked.
 */
package com.lorsanex.bobbyclass.home.newpage.bean

val EXT_LOCKED = 0
