/*
 * Serializable callback notified when speech starts, and when it ends with start and end integers.
 */
package com.lorsanex.bobbyclass.home.callback

import java.io.Serializable

interface PrepareRecodeCallBack : Serializable {
    fun speechStart()

    fun speechEnd(start: Int, end: Int)
}
