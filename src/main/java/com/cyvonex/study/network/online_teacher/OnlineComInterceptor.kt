/*
 * Adds a shared set of device and app parameters to outgoing OkHttp requests and points them at a
 * host read from shared preferences. The constructor fills the companion's commonParams map, which
 * every instance shares and which addKey and removeKey can change later. intercept passes each
 * request to rebuildRequest. That method sends GET requests to rebuildGetRequest, which appends
 * the parameters to the query string. It sends POST requests to rebuildPostRequest, which merges
 * them into a form or JSON body. Requests with any other method pass through unchanged.
 */
package com.cyvonex.study.network.online_teacher

import android.net.Uri
import android.os.Build
import com.cyvonex.study.network.Constanst
import com.cyvonex.study.utils.ApplicationHelper
import com.cyvonex.study.utils.DeviceUtils
import com.cyvonex.study.utils.NetWorkUtils
import com.cyvonex.study.utils.ScreenUtil
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil as SharePreUtil
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.MultipartBody
import okio.Buffer
import org.json.JSONObject
import java.io.IOException
import java.net.URLEncoder

class OnlineComInterceptor : Interceptor {

    /**
     * Runs for every new instance, so each construction overwrites these shared keys with fresh
     * readings; other keys added through addKey stay.
     */
    init {
        if (commonParams == null) {
            commonParams = HashMap()
        }
        commonParams.put("uid", DeviceUtils.getAndroidId(ApplicationHelper.getmAppContext()))
        commonParams.put("tn","10000i")
        commonParams.put("app","learn")


        commonParams.put("vn", DeviceUtils.getVersionCode().toString())
        commonParams.put("vc","16777216")

        commonParams.put("os","a")
        commonParams.put("ovn","Android " + DeviceUtils.getSystemVersion())
        commonParams.put("ovc", Build.VERSION.SDK_INT.toString())
        commonParams.put("mod",DeviceUtils.getSystemModel())
        commonParams.put("man",DeviceUtils.getDeviceBrand())

        // Height comes first, then width; for example, 2048 and 1536 give 2048_1536.
        commonParams.put("dis",ScreenUtil.getScreenHeight(ApplicationHelper.mAppContext).toString()+"_"+ScreenUtil.getScreenWidth(ApplicationHelper.mAppContext).toString())

        commonParams.put("den",SharePreUtil.getStringData(ApplicationHelper.getmAppContext(),"density","3.0"))

        // Network state and operator are read once, when the interceptor is built, not on each
        // request.
        commonParams.put("net",NetWorkUtils.getNetworkState())
        commonParams.put("apn", NetWorkUtils.getOperatorName())

        commonParams.put("aid","com.cyvonex.studypad")
    }

    @Throws(IOException::class)

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        val newRequest = rebuildRequest(request)
        return chain.proceed(newRequest)
    }


    /**
     * 修正请求
     */
    @Throws(IOException::class)
    private fun rebuildRequest(request: Request): Request {
        var request = request
        // The method name must match exactly, so PUT, DELETE and other methods are returned
        // unchanged.
        if ("POST".equals(request.method())) {
            request = rebuildPostRequest(request)
        } else if ("GET".equals(request.method())) {
            request = rebuildGetRequest(request)
        }
        return request
    }

    /**
     * Get特殊处理
     */
    private fun rebuildGetRequest(request: Request): Request {
        // The stored setting falls back to Constanst.DEFAULT_HOST; only the host part of that
        // address is used for GET requests.
        val host = SharePreUtil.getStringData(ApplicationHelper.mAppContext,
            Constanst.EVN_ONLINE_TEACH,Constanst.DEFAULT_HOST)
        val uri = Uri.parse(host)
        val sHost = uri.host
        val httpUrl = request.url().newBuilder().host(sHost).build()
        var urlBuilder = StringBuilder(httpUrl.toString())
        // If the setting uses https and the rebuilt URL does not, inserting "s" at index 4 turns
        // the leading "http" into "https".
        if(host.contains("https") && !httpUrl.toString().contains("https")){
            urlBuilder = StringBuilder(httpUrl.toString()).insert(4, "s")
        }


        // This is taken before anything is appended, so "?" is added only when the URL had no
        // query at all.
        val lastIndex = urlBuilder.lastIndexOf("?")
        if (commonParams != null && commonParams.size > 0) {

            if (lastIndex == -1) {
                urlBuilder.append("?")
            }

            for (key in commonParams.keys) {
                // A trailing "?" means no parameter follows it yet, so the first key is written
                // without "&"; for example, /path? becomes /path?uid=x, then &tn=10000i. Keys
                // already in the query are not checked, so they can appear twice.
                if (urlBuilder.indexOf("?") + 1 == urlBuilder.length) {
                    urlBuilder.append(key)
                        .append("=")
                        .append(URLEncoder.encode(commonParams[key], "UTF-8"))
                } else {
                    urlBuilder.append("&").append(key).append("=").append(URLEncoder.encode(commonParams[key], "UTF-8"))
                }

            }
        }

        return request.newBuilder().url(urlBuilder.toString())
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addHeader("User-Agent","CYVONEX-android-CytaLia")
            .addHeader("Accept-Language","zh-Hans-CN;q=1")
            .addHeader("Authorization",SharePreUtil.getStringData(ApplicationHelper.getmAppContext(),"Authorization",""))
            .build()
    }

    private fun rebuildPostRequest(request: Request): Request {
        var requestBody: RequestBody? = request.body()
        var postBodyString: String? = null
        if (requestBody is FormBody) {
            // 表单提交
            val builder = FormBody.Builder()
            val formBody = requestBody as FormBody
            // The new builder gets every original index in order, then each common parameter.
            for (i in 0 until formBody.size()) {
                builder.add(formBody.name(i), formBody.value(i))
            }
            if (commonParams != null && commonParams.size > 0) {
                for (key in commonParams.keys) {
                    // The !! cannot fail: the loop walks the map's own keys, and the values are
                    // non-null Strings.
                    builder.add(key, commonParams[key]!!)
                }
            }

            requestBody = builder.build()
        } else if (requestBody is MultipartBody) {
            // For this body type, the request is sent with its body unchanged.
            requestBody = request.body()
        } else {

            try {
                val jsonObject: JSONObject
                // A body of length 0 starts from an empty JSON object. Any other body, including
                // one of unknown length (-1), is read and must parse as a JSON object.
                if (requestBody != null && requestBody.contentLength() == 0L) {
                    jsonObject = JSONObject()
                } else {
                    postBodyString = getParamContent(requestBody)
                    jsonObject = JSONObject(postBodyString)
                }
                if (commonParams != null && commonParams.size > 0) {
                    for (key in commonParams.keys) {
                        // put replaces existing entries, so a common parameter overwrites a body
                        // field with the same key.
                        jsonObject.put(key, commonParams[key])
                    }
                }

                // The new body keeps the original content type and carries the merged JSON text.
                requestBody = RequestBody.create(requestBody?.contentType(), jsonObject.toString())

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // The URL becomes the full stored setting, so the original path and query are dropped; the
        // rebuilt body goes there with the original method.
        return request.newBuilder().url(SharePreUtil.getStringData(ApplicationHelper.mAppContext,Constanst.EVN_ONLINE_TEACH,Constanst.DEFAULT_HOST)).header("User-Agent","CYVONEX-android-CytaLia")
            .header("Content-Type","application/json;charset=UTF-8")
            .header("Accept-Language","zh-Hans-CN;q=1")
            .addHeader("Authorization",SharePreUtil.getStringData(ApplicationHelper.getmAppContext(),"Authorization",""))
            .method(
            request.method(),
            requestBody
        ).build()
    }

    @Throws(IOException::class)
    private fun getParamContent(requestBody: RequestBody?): String {
        // The whole body is written into memory and decoded as UTF-8; a null body gives an empty
        // string.
        val buffer = Buffer()
        requestBody?.writeTo(buffer)
        return buffer.readUtf8()
    }

    companion object {

        /**
         * One map serves all instances and all requests; because it is a HashMap, the order of the
         * appended parameters is not fixed.
         */
        var commonParams: MutableMap<String, String> = HashMap()

        /**
         * 添加公共参数的Key-Value
         */
        fun addKey(key: String, ve: String) {
            // Adds or replaces a key for all later requests; a newly built interceptor resets any
            // key that init sets.
            commonParams.put(key, ve)
        }

        /**
         * 屏蔽公共参数
         */
        fun removeKey(key: String) {
            // Later requests omit the key until it is added again or, for keys set in init, until
            // another interceptor is built.
            commonParams.remove(key)
        }
    }
}
