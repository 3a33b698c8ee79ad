/*
 * An OkHttp interceptor that stamps every GET query string or POST body with a fixed set of device
 * and app parameters, adds common headers, sends the request and, on a non-200 reply, resends it
 * to standby hosts. The parameter map is built once per instance in init and merged with the
 * shared companion map, so addParam calls only reach instances created afterwards. The request
 * path is intercept, then rebuildRequest (which picks the GET or POST rebuild), then response,
 * which calls switchServer for each retry. netSensor is a separate single-send path that times the
 * call, peeks at the JSON reply and reports it to the sensor, APM and full-link loggers.
 */
package com.cyvonex.study.network

import app.apm.APMEngine
import cn.com.cyvonex.baseappfk.sensor.ApmHelper
import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import com.quavolio.firebuild.basecore.kt.ext.isEmptyOrNull
import com.cyvonex.apm.eventenum.EventType
import com.cyvonex.study.network.bean.NetSensorBean
import com.cyvonex.study.utils.ApplicationHelper
import com.cyvonex.study.utils.DeviceUtils
import com.cyvonex.study.utils.NetWorkUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.cyvonex.study.utils.ScreenUtil
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil as SharePreUtil
import com.cyvonex.study.utils.Vklogger
import java.net.URLEncoder
import java.nio.charset.Charset
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

class ComInterceptor : Interceptor {

    /**
     * When false, response() sends the request once and never switches host; retries also happen
     * only in non-debug builds.
     */
    private var retryEnable = true

    //公共参数
    var commonParams: MutableMap<String, String>

    init {
        commonParams = HashMap()
        commonParams["uid"] = DeviceUtils.getAndroidId(ApplicationHelper.getmAppContext())
        commonParams["tn"] = SensorHelper.channel
        commonParams["app"] = "learn"
        commonParams["vn"] = DeviceUtils.getVersionName().toString()
        commonParams["vc"] = VcUtils.getVcValue().toString()
        commonParams["os"] = "a"
        commonParams["app"] = "learn"
        commonParams["ovn"] = "Android " + DeviceUtils.getSystemVersion()
        commonParams["ovc"] = android.os.Build.VERSION.SDK_INT.toString()
        commonParams["mod"] = DeviceUtils.getSystemModel()
        commonParams["man"] = DeviceUtils.getDeviceBrand()
        commonParams["dis"] = ScreenUtil.getScreenHeight(ApplicationHelper.mAppContext).toString() + "_" + ScreenUtil.getScreenWidth(ApplicationHelper.mAppContext).toString()
        commonParams["den"] = SharePreUtil.getStringData(ApplicationHelper.getmAppContext(), "density", "3")
        commonParams["net"] = NetWorkUtils.getNetworkState()
        commonParams["apn"] = NetWorkUtils.getOperatorName()
        commonParams["aid"] = "com.acme.studypad"
        commonParams["width"] = DeviceUtils.getRealScreenWidth(ApplicationHelper.mAppContext).toString()
        commonParams["height"] = DeviceUtils.getRealScreenHeight(ApplicationHelper.mAppContext).toString()
        commonParams["screenSize"] = DeviceUtils.getScreenInch(ApplicationHelper.mAppContext).toString()
        commonParams["memory"] = DeviceUtils.getRAMMemory(ApplicationHelper.mAppContext).toString()
        commonParams["appname"] = ApplicationHelper.getmAppContext().packageName
        // Shared entries are copied last, so they override a built-in key with the same name.
        commonParams.putAll(map)
    }

    companion object {
        /**
         * Shared by all instances but read only when an instance is constructed.
         */
        private val map = mutableMapOf<String,String>()

        fun addParam(key: String, value: String) {
            map[key] = value
        }

        fun getParamMap() : Map<String,String> {
            return map
        }
    }

    fun setRetryEnable(retryEnable: Boolean) {
        this.retryEnable = retryEnable
    }

    /**
     * Writes the body into an okio buffer and reads it back as UTF-8; a null body gives an empty
     * string.
     */
    private fun getParamContent(body: RequestBody?): String {
        val buffer = okio.Buffer()
        body?.writeTo(buffer)
        return buffer.readUtf8()
    }

    /**
     * For GET, returns the text after '?'; for a non-form POST, the whole body text; for a form
     * POST, the map's toString of encoded names and values, such as "{a=1, b=2}", where a repeated
     * name keeps its last value; other methods give "{}".
     */
    private fun getParams(request: Request): String {

        val map: MutableMap<String, String> = HashMap()
        if ("GET".equals(request.method(), ignoreCase = true)) {
            val strOld =  request.url().url().toString()
            val strArr = strOld.split("?") //根据?把字符串分为两份
            return strArr[1]
        } else if ("POST".equals(request.method(), ignoreCase = true)) {
            if (request.body() !is FormBody) {
                val buffer = okio.Buffer()
                request.body()?.writeTo(buffer)
                return buffer.readUtf8()
            }
            val formBody = request.body() as FormBody?
            //把请求的内容添加到map中
            for (i in 0 until formBody!!.size()) {
                map[formBody.encodedName(i)] = formBody.encodedValue(i)
            }
        }
        return map.toString()
    }


    /**
     * Sends the request once, times it, reads the reply body as JSON without consuming it, then
     * reports one sensor event, one APM trace and one NetSensorBean; returns null if proceed
     * threw.
     */
    private fun netSensor(chain: Interceptor.Chain, request: Request, switchNum: Int) : Response?{
        var response: Response? = null
        var isSuccess = ""
        var dataJo: JSONObject? = null
        var readTime: Long = 0
        val extraDataFirst = hashMapOf<String,String>()



        // The trace key was put on the request by the rebuild methods and ties the APM report to
        // it.
        val key = request.header("VTrace-Only-Key")
        try {

            Vklogger.i("httpdns请求开始request:${request.url()}  host ：${request.url().host()}")

            val readTimeStart = System.currentTimeMillis()
            response = chain.proceed(request)
            try {
                readTime = System.currentTimeMillis() - readTimeStart
                Vklogger.i("httpdns___response.request:host" + response.request().url().host())
                val responseBody = response.body()
                if (responseBody != null) {
                    val source = responseBody.source()
                    // Requesting Long.MAX_VALUE buffers the whole body; reading a clone leaves
                    // that buffer intact, so the caller can still read the response body.
                    source.request(Long.MAX_VALUE)
                    val buffer = source.buffer()
                    //获得返回的结果
                    // 使用前clone() 下，避免直接消耗
                    val json = buffer.clone().readString(Charset.forName("UTF-8"))
                    dataJo = JSONObject(json)
                    // Holds the buffered byte count, later reported as content_length.
                    isSuccess = buffer.size().toString()
                }
            }catch (e : java.lang.Exception){
                extraDataFirst["fail_msg"] = e.message.toString()
            }
        } catch (e: Exception) {
            extraDataFirst["fail_msg"] = e.message.toString()

        }

        if (dataJo != null) {
            //内层code码
            extraDataFirst["inner_code"] = dataJo.opt("code").toString()
            //内层msg
            extraDataFirst["msg"] = dataJo.optString("msg")
            //返回内容长度
            extraDataFirst["content_length"] = isSuccess
        }

        // 0 stands for "no response" when proceed threw.
        var statusCode: Int = response?.code() ?: 0

        // 进行请求数据采集
        try {
            //请求读取所花掉时间ms
            extraDataFirst["read_time"] = readTime.toString()
            extraDataFirst["request_parent"] = "true"
            extraDataFirst["status_code"] = statusCode.toString()


            extraDataFirst["host"] = request.url().host()

            extraDataFirst["path"] = request.url().encodedPath()

            // If building this map throws, the sensor event is dropped silently, but the APM and
            // full-link reports below still run.
            extraDataFirst["param"] = getParams(request)
            extraDataFirst["method"] = request.method()
            SensorHelper.sensorsTrigger("study_center_net_request", "网络请求parentb", extraDataFirst)
        } catch (ignored: Exception) {
        }

        //APM数据上报
        val apmTraceData = refactorData(extraDataFirst, request);
        apmTraceData.put("statuscode", statusCode)
        ApmHelper.trackWithTraceId(key, EventType.network, "net",apmTraceData)

        //全链路网络日志采集
        val netSensorBean = NetSensorBean();
        // switchNum selects the host of the previous attempt: 0 none, 1 primary, 2 first standby.
        switchNum.let { netSensorBean.switchHost = switchNum  > 0 }
        netSensorBean.switchNum = switchNum;
        if (switchNum == 0) {
            netSensorBean.lastHost = ""
        } else if (switchNum == 1) {
            netSensorBean.lastHost = HttpUrlUtil.realmName;
        } else if (switchNum == 2) {
            netSensorBean.lastHost = HttpUrlUtil.realmName_standby;
        }
        netSensorBean.request = request;
        netSensorBean.response = response;
        netSensorBean.duration = readTime;
        if (dataJo != null) {
            var code = dataJo.opt("code")
            netSensorBean.jsonMsg = dataJo.optString("msg")
            try {
                // jsonCode is set only when the parsed code is an Int; a string or another number
                // type leaves the bean's default.
                if (code !is String && code is Int)
                    netSensorBean.jsonCode = code.toLong();
            } catch (otherException: Exception) {
                netSensorBean.jsonCode = -5000;
            }
        }
        // Success here means HTTP 200 only, whatever the inner JSON code says.
        if (response != null && response.code() == 200) {
            netSensorBean.isSuccess = 1;
        }
        NetSensorUtils.responseSensor(netSensorBean);

        return response
    }

    /**
     * method GET时候拼接请求url
     * */
    private fun rebuildGetRequest(chainRequest: Request): Request {
        val srcUrl = chainRequest.url().toString()
        val p = srcUrl.indexOf("?")
        val sb = StringBuilder(srcUrl)
        if (commonParams.isNotEmpty()) {
            if (p == -1) {
                sb.append("?")
            }
            for (key in commonParams.keys) {
                sb.append("&").append(key).append("=").append(URLEncoder.encode(commonParams[key], "UTF-8"))
            }
        }
        val newRequestBuilder = chainRequest.newBuilder()
        // header() replaces any existing trace key, while the addHeader calls add a second value
        // if the caller already set that header.
        val httpToken = APMEngine.getInstance().buildCommonParams()//APM链路追踪

        val newRequest = newRequestBuilder.url(sb.toString())//可以将一个字符串转成一个HttpUrl
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("User-Agent", "Acme-android-CytaLia")
                .addHeader("Accept-Language", "zh-Hans-CN;q=1")
                .header("VTrace-Only-Key", httpToken)//APM链路追踪
                .addHeader("Authorization", SharePreUtil.getStringData(ApplicationHelper.getmAppContext(), "Authorization", ""))
                .build()

        return newRequest
    }

    /**
     * POST请求在Body里面加上公参
     */
    private fun rebuildPostRequest(chainRequest: Request): Request? {
        // Form bodies are rebuilt with the original pairs followed by the common ones, so a
        // clashing name appears twice; other non-multipart bodies are parsed as a JSON object and
        // the common keys are put into it, overwriting same-named fields.
        var body = chainRequest.body()
        if (body is FormBody) {
            val formBodyBuilder = FormBody.Builder()
            //添加原先的参数
            for (i in 0 until body.size()) {
                formBodyBuilder.add(body.name(i), body.value(i))
            }
            //添加Post公参
            if (commonParams.isNotEmpty()) {
                for ((key, value) in commonParams) {
                    formBodyBuilder.add(key, value)
                }
            }
            body = formBodyBuilder.build()
        } else if (body !is MultipartBody) {
            try {
                val json: JSONObject
                // A zero-length body starts from an empty object because parsing empty text would
                // throw.
                if (body != null && body.contentLength() == 0L) {
                    json = JSONObject()
                } else {
                    json = JSONObject(getParamContent(body))
                }
                //添加Post公参
                if (commonParams.isNotEmpty()) {
                    for ((key, value) in commonParams) {
                        json.put(key, value)
                    }
                }
                // The rebuilt JSON body keeps the original content type.
                val requestContentType: MediaType? = body?.contentType()

                body = RequestBody.create(requestContentType, json.toString())

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        else {
            body = chainRequest.body()
        }

        val httpToken = SharePreUtil.getStringData(ApplicationHelper.getmAppContext(), "npsSignature", "")
        val key = APMEngine.getInstance().buildCommonParams()
        val newRequestBuilder = chainRequest.newBuilder()
        newRequestBuilder.header("User-Agent", "Acme-android-CytaLia")
                .header("Content-Type", "application/json;charset=UTF-8")
                .header("Accept-Language", "zh-Hans-CN;q=1")
                .header("VTrace-Only-Key", key)//APM链路追踪
                .addHeader("Authorization", SharePreUtil.getStringData(ApplicationHelper.getmAppContext(), "Authorization", ""))
        // npsSignature is sent only when a non-empty value is stored.
        if (!isEmptyOrNull(httpToken)) {
            newRequestBuilder.header("npsSignature", SharePreUtil.getStringData(ApplicationHelper.getmAppContext(), "npsSignature", ""))
        }
           // The original method is kept, paired with the rebuilt body.
           var newRequest = newRequestBuilder.method(chainRequest.method(), body)
                .build()

        return newRequest
    }


    /**
     * Methods are compared exactly and case-sensitively; anything other than "POST" or "GET"
     * passes through unchanged.
     */
    private fun rebuildRequest(chainRequest: Request): Request? {
        var request: Request? = chainRequest
        if ("POST" == chainRequest.method()) {
            request = rebuildPostRequest(chainRequest)
        } else if ("GET" == chainRequest.method()) {
            request = rebuildGetRequest(chainRequest)
        }

        return request
    }

    /**
     * Copies each entry, cut to its first 1000 characters (a 1500-character param keeps 1000), and
     * adds the trace key under "key".
     */
    private fun refactorData(extraDataFirst: HashMap<String, String>, request: Request): JSONObject {
        val dataJSONObject = JSONObject()
        //全部变成String
        for (extraData in extraDataFirst.entries) {
            //公共部分处理(处理长度)
            var data = extraData.value
            if (extraData.value.length > 1000) {
                data = extraData.value.substring(0, 1000)
            }
            dataJSONObject.put(extraData.key, data)
        }
        dataJSONObject.put("key", request.header("VTrace-Only-Key"))
        return dataJSONObject
    }

    /**
     * Sends once; in release builds with retry enabled, makes up to two more attempts while the
     * status isn't 200, sleeping 1.5 s before each and rewriting the host with switchServer. A 401
     * stops retrying and opens the token-reset route.
     */
    private fun response(chain: Interceptor.Chain, request: Request): Response {
        var switchNum = 0
        var response: Response? = chain.proceed(request)


        var url = request.url().toString()
        //请求失败时切换备用域名重试

        if (!ApplicationHelper.isDebug() && retryEnable) {
            while ((response == null || response.code() != 200) && switchNum < 2) {
                if (response != null && response.code() == 401) {
                    Vklogger.i("token失效了：${response.code()}")
                    ARouter.getInstance().build("/user/tokenReset?type=1").navigation(ApplicationHelper.getmAppContext())
                    break
                }

                try {
                    Thread.sleep(1500)
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag so code further up can still see the
                    // interruption.
                    Thread.currentThread().interrupt()
                }
                switchNum++
                Vklogger.i("第" + switchNum + "次重试")
                // url is the previous attempt's URL, which is why switchServer strips the host
                // used on the step before.
                url = switchServer(url, switchNum - 1)
                response?.close()
                response = chain.proceed(request.newBuilder().url(url).build())
            }
        }
        // The loop exits on switchNum reaching 2 before checking for 401, so a 401 on the last
        // retry is handled here.
        if (switchNum >= 2 && response != null && response.code() == 401) {
            ARouter.getInstance().build("/user/tokenReset?type=1").navigation(ApplicationHelper.getmAppContext())
            Vklogger.i("重试跳转重新登陆：（在备用域名重试中）")
        }
        return response!!
    }

    /**
     * 重试机制 主域名失败，走备用域名，仍然失败，走备用域名2
     * @param url 请求url
     * @param num 重试次数
     */
    private fun switchServer(url: String, num: Int): String {
        // Cuts the previous host off by length alone, without comparing text, and prefixes the
        // next host. For num 0, primary + "/api/x" becomes first standby + "/api/x"; for num 1,
        // the first standby's length is cut and the second standby is used. A URL no longer than
        // the cut yields "".
        var temp = HttpUrlUtil.realmName_standby
        if (num == 0) {
            temp = HttpUrlUtil.realmName_standby
        } else if (num == 1) {
            temp = HttpUrlUtil.realmName_standby_second
        }
        var firstLength = HttpUrlUtil.realmName.length
        if (num == 0) {
            firstLength = HttpUrlUtil.realmName.length
        } else if (num == 1) {
            firstLength = HttpUrlUtil.realmName_standby.length
        }
        val buffer = StringBuilder()
        if (url.length > firstLength) {
            buffer.append(temp).append(url.substring(firstLength))
        }
        return buffer.toString()
    }


    /**
     * Rebuilds the request with common params and headers, then sends it through the retrying
     * response().
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        //修改request
        val chainRequest = chain.request()
        val request: Request = rebuildRequest(chainRequest)!!
        var response = response(chain = chain, request = request)
        return response
    }
}
