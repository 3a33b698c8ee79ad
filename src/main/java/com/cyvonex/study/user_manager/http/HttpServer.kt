/*
 * Returns Retrofit services for the GET and POST interfaces. Each call asks BaseHttpServer again
 * and stores the result in its field before returning it, and the field is never read for reuse.
 */
package com.cyvonex.study.user_manager.http

import com.cyvonex.study.network.BaseHttpServer

object HttpServer {

    private var getMethod: OkHttpGetMethodUtils? = null
    private var postMethod: OkHttpPostMethodUtils? = null

    fun get(): OkHttpGetMethodUtils {
        getMethod = BaseHttpServer.createBaseService(OkHttpGetMethodUtils::class.java)
        return getMethod!!
    }

    fun post(): OkHttpPostMethodUtils {
        postMethod = BaseHttpServer.createBaseService(OkHttpPostMethodUtils::class.java)
        return postMethod!!
    }
}
