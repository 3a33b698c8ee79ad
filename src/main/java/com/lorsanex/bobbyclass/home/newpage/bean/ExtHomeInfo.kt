/*
 * Groups entry items into big, middle and small lists, any of which may be null.
 */
package com.lorsanex.bobbyclass.home.newpage.bean

/**
 * PC端首页 拓展模块
 */
class ExtHomeInfo {
    var bigEntrances: List<ExtItemInfo>? = null
    var middleEntrances: List<ExtItemInfo>? = null
    var smallEntrances: List<ExtItemInfo>? = null


    /**
     * Builds a new list of small entries whose lockStatus differs from EXT_LOCKED, keeping their
     * order; a null smallEntrances gives an empty list.
     */
    fun getUnlockedSE(): List<ExtItemInfo> {
        val result = mutableListOf<ExtItemInfo>()
        smallEntrances?.forEach {
            if (it.lockStatus != EXT_LOCKED) {
                result.add(it)
            }
        }
        return result
    }

}
