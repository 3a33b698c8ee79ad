/*
 * Rewrites every outgoing OkHttp request before it proceeds down the chain, merging the shared
 * parameters from NetConfig.getCommonParams() into it and setting User-Agent, Content-Type and
 * Accept-Language headers. intercept hands the request to rebuildRequest, which sends POST to
 * rebuildPostRequest and GET to rebuildGetRequest, and passes other methods on unchanged. GET
 * carries the parameters in the query string, form POSTs carry them as form fields, and any other
 * POST body is parsed as JSON and gets them as keys.
 */
package com.cyvonex.appengine.network

import com.cyvonex.appengine.network.config.NetConfig
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import okio.Buffer
import java.io.IOException
import java.net.URLEncoder

/**
 * 功能：Okhttp拦截器，用于重新构建请求头和请求参数
 */

class ComInterceptor : Interceptor {

    /**
     * 获取请求参数
     *
     * @param requestBody 消息实体RequestBody
     */
    private fun getParamContent(requestBody: RequestBody?): String {
        // Writes the body into an in-memory buffer and reads it back as UTF-8 text; a null body
        // writes nothing, so the result is an empty string.
        val buffer = Buffer()
        requestBody?.writeTo(buffer)
        return buffer.readUtf8()
    }

    private fun rebuildGetRequest(request: Request): Request {
        val url = request.url().toString()
        val index = url.indexOf("?")
        val builder = StringBuilder(url)

        if (NetConfig.getCommonParams().isNotEmpty()) {
            if (NetConfig.getCommonParams().size > 0) {
                if (index == -1) {
                    builder.append("?")
                }

                for (key in NetConfig.getCommonParams().keys) {
                    builder.append("&")
                    builder.append(key)
                    builder.append("=")
                    builder.append(URLEncoder.encode(NetConfig.getCommonParams()[key].toString(), "UTF-8"))
                }
            }
        }

        // addHeader appends, so headers already on the request keep their values alongside these.
        return request.newBuilder()
            .url(builder.toString())
            .addHeader("User-Agent", "Android/" + NetConfig.getCommonParams()["app"])
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addHeader("Accept-Language", "zh-Hans-CN;q=1")
            .build()
    }

    private fun rebuildPostRequest(request: Request): Request {
        var body: RequestBody? = request.body()

        if (body is FormBody) {
            val formBodyBuilder = FormBody.Builder()
            // 复制原有的表单参数
            for (i in 0 until body.size()) {
                formBodyBuilder.a(body.c(i), body.d(i))
            }

            if (NetConfig.getCommonParams().isNotEmpty()) {
                for (key in NetConfig.getCommonParams().keys) {
                    val value = NetConfig.getCommonParams()[key]
                    if (value != null) {
                        formBodyBuilder.a(key, value)
                    }
                }
            }

            body = formBodyBuilder.build()
        } else {
            try {
                // A body of length zero starts an empty object; otherwise the body text must parse
                // as JSON, and a null body gives an empty string that JSONObject rejects, so the
                // catch leaves the body unchanged.
                val jsonObject = if (body != null && body.contentLength() == 0.toLong()) JSONObject() else JSONObject(
                    getParamContent(body)
                )
                if (NetConfig.getCommonParams().isNotEmpty()) {
                    for (key in NetConfig.getCommonParams().keys) {
                        // put overwrites existing keys, so a common parameter replaces a
                        // same-named field from the request.
                        jsonObject.put(key, NetConfig.getCommonParams()[key])
                    }
                }

                body = RequestBody.create(body?.contentType(), jsonObject.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // header replaces existing values, and the JSON Content-Type is set even when the body is
        // a form or failed to parse.
        return request.newBuilder()
            .header("User-Agent", "Android/" + NetConfig.getCommonParams()["app"])
            .header("Content-Type", "application/json;charset=UTF-8")
            .header("Accept-Language", "zh-Hans-CN;q=1")
            .method(request.method(), body)
            .build()
    }


    @Throws(IOException::class)
    private fun rebuildRequest(request: Request): Request {
        var rebuildRequest: Request = request
        if ("POST" == request.method()) {
            rebuildRequest = rebuildPostRequest(request)
        } else if ("GET" == request.method()) {
            // 针对Http的Get请求进行重新构建
            rebuildRequest = rebuildGetRequest(request)
        }
        return rebuildRequest
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(rebuildRequest(request))
    }

}
