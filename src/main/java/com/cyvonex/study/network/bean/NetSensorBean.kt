/*
 * One request as the full-link network log records it: the request and response, how long the
 * read took, the reply's JSON code and msg, whether it succeeded (1) and which host it was switched
 * from.
 */
package com.cyvonex.study.network.bean

import okhttp3.Request
import okhttp3.Response

class NetSensorBean {
    var request: Request? = null
    var response: Response? = null
    var duration: Long = 0
    var jsonCode: Long = 0
    var jsonMsg: String = ""
    var isSuccess: Int = 0
    var switchHost: Boolean = false
    var switchNum: Int = 0
    var lastHost: String = ""
}
