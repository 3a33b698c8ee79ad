/*
 * Traces one OkHttp call per listener instance. The companion factory builds a new listener for
 * each Call, and OkHttp then invokes the lifecycle callbacks in order: call start, DNS, connect
 * with TLS, request headers and body, response headers and body, release, and finally end or
 * failure. Each callback adds an elapsed-time tag to the shared buffer through recordEventLog, and
 * the start and end callbacks also stamp wall-clock times into httpEventData. When callEnd or
 * callFailed arrives, recordEventLog turns those stamps into a dash-separated trace string, stores
 * it on f.result and publishes f into NetworkTracePresenter.traceMsg under the request URL.
 */
package com.cyvonex.study.user_manager.utils

import com.cyvonex.study.user_manager.bean.HttpResult
import com.cyvonex.study.user_manager.ui.presenter.NetworkTracePresenter
import com.cyvonex.study.utils.Vklogger
import httptrace.HttpEventTimings
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.atomic.AtomicLong

class HttpEventListener(callIdm: Long, urlm: String, callStartTimem: Long) : EventListener() {

    companion object {
        /**
         * Runs once per Call, so no two calls share timing state. The AtomicLong is created anew
         * on each run, so andIncrement returns its starting value and callId is just the current
         * millisecond time. passTime is read right after and becomes the zero point for the
         * elapsed offsets that recordEventLog writes.
         */
        val factory: EventListener.Factory = EventListener.Factory {
            val atomicLong = AtomicLong(System.currentTimeMillis())
            val callId = atomicLong.andIncrement
            val url = it.request().url().toString()
            val passTime = System.currentTimeMillis()
            HttpEventListener(callId, url, passTime)
        }
    }

    /**
     * Running log for this call. init seeds it with the URL and callId, and every recordEventLog
     * call appends the milliseconds since callTime followed by the tag and "; ".
     */
    private val str: StringBuilder = StringBuilder()
    private var url: String = ""
    /**
     * Result published to NetworkTracePresenter once the call finishes. dnsEnd fills remoteaddr
     * and recordEventLog fills trace, both on the ResultBean that init installs.
     */
    var f: HttpResult = HttpResult()
    /**
     * Wall-clock stamps from System.currentTimeMillis set by the start and end callbacks.
     * recordEventLog subtracts them in pairs to get stage durations.
     */
    var httpEventData: HttpEventTimings = HttpEventTimings()
    private var callId: Long = 0L
    /**
     * Creation time passed in by the factory; every offset in str is measured from it.
     */
    private var callTime: Long = 0L


    /**
     * Invoked immediately after a call has completely ended.
     */
    override fun callEnd(call: Call?) {
        super.callEnd(call)
        // Like most callbacks here, this dereferences call with !!, so it requires OkHttp to pass
        // a non-null Call.
        Vklogger.e("netTrace call end: ${call!!.request().url()}")
        // The "callEnd" tag is what makes recordEventLog build and publish the final trace.
        recordEventLog("callEnd")
    }

    /**
     * Invoked when a call fails permanently.
     */
    override fun callFailed(call: Call?, ioe: IOException?) {
        super.callFailed(call, ioe)
        // The tag has a trailing space, but recordEventLog matches with contains, so a failed call
        // still produces the final trace just as callEnd does.
        recordEventLog("callFailed ")
    }

    /**
     * Invoked as soon as a call is enqueued or executed by a client. In Async mode, this callback
     * occurs on the dispatch thread, not the worker thread that will perform the I/O.
     */
    override fun callStart(call: Call?) {
        super.callStart(call)
        Vklogger.e("netTrace call start ${call!!.request().url()}")
        recordEventLog("call start${call.request().url()}")
        httpEventData.callStartTime = System.currentTimeMillis()
        // The request measurement starts at call start. The request figure in the trace therefore
        // covers everything up to the end of the response headers, including DNS, connect and TLS.
        httpEventData.requestStartTime = httpEventData.callStartTime
    }

    /**
     * Invoked immediately after a socket connection was successfully attempted, and the platform
     * selected a proxy, and a protocol.
     *
     * 当链接成功时，此方法调用
     */
    override fun connectEnd(call: Call?, inetSocketAddress: InetSocketAddress?, proxy: Proxy?, protocol: Protocol?) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        httpEventData.connectEndTime = System.currentTimeMillis()
        Vklogger.e("netTrace call connectEnd: ${call!!.request().url()}")
        recordEventLog("connectEnd")
    }

    /**
     * Invoked upon failure to attempt a socket connection.
     *
     * 当链接失败时，此方法调用
     */
    override fun connectFailed(
        call: Call?,
        inetSocketAddress: InetSocketAddress?,
        proxy: Proxy?,
        protocol: Protocol?,
        ioe: IOException?
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        recordEventLog("connectFailed")
    }

    /**
     * Invoked immediately prior to a socket connection being attempted. If the [Call]
     * uses a pooled connection, this method will not be invoked.
     *
     * 开始链接时，此方法调用
     */
    override fun connectStart(call: Call?, inetSocketAddress: InetSocketAddress?, proxy: Proxy?) {
        super.connectStart(call, inetSocketAddress, proxy)
        httpEventData.connectStartTime = System.currentTimeMillis()
        Vklogger.e("netTrace call connectStart: ${call!!.request().url()}")
        recordEventLog("connectStart")
    }

    /**
     * Invoked when a connection is released.
     *
     * 释放链接时，此方法调用
     */
    override fun connectionReleased(call: Call?, connection: Connection?) {
        super.connectionReleased(call, connection)
        Vklogger.e("netTrace call connectionReleased: ${call!!.request().url()}")
        recordEventLog("connectionReleased")
    }

    /**
     * Invoked immediately after a DNS lookup returns.
     *
     * dns解析结束
     */
    override fun dnsEnd(call: Call?, domainName: String?, inetAddressList: List<InetAddress>?) {
        super.dnsEnd(call, domainName, inetAddressList)
        Vklogger.e("netTrace call dnsEnd:${inetAddressList!!} ${call!!.request().url()}")
        recordEventLog("dnsEnd${inetAddressList}")
        httpEventData.dnsEndTime = System.currentTimeMillis()
        val builder = StringBuilder()
        builder.append("")
        try {
            inetAddressList.forEach {
                val str = it.toString()
                // InetAddress.toString gives "hostname/literal", and the hostname part may be
                // empty. Keeping only the text after the last '/' leaves just the numeric address.
                val name = str.substring(str.lastIndexOf('/') + 1)
                // Every address is followed by ';', so two results give "a;b;" with a trailing
                // separator.
                builder.append(name).append(';')
            }
        } catch (e: Exception) {
        }
        // A later dnsEnd on the same listener replaces this value instead of adding to it.
        f.result.remoteaddr = builder.toString()
    }

    /**
     * Invoked immediately before a DNS lookup is attempted.
     *
     * dns解析开始
     */
    override fun dnsStart(call: Call?, domainName: String?) {
        super.dnsStart(call, domainName)
        Vklogger.e("netTrace call dnsEndStart:${domainName}${call!!.request().url()}")
        httpEventData.dnsStartTime = System.currentTimeMillis()
        recordEventLog("dns start$domainName")
    }

    /**
     * Invoked when the request body has been fully transmitted.
     *
     * 请求体结束传输
     */
    override fun requestBodyEnd(call: Call?, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        Vklogger.e("netTrace requestBodyEnd  ${call!!.request().url()}")
        recordEventLog("requestBodyEnd")

    }

    /**
     * Invoked immediately before the request body is transmitted. A request body will only be
     * transmitted if the request headers were successfully transmitted.
     *
     * 请求体开始传输
     */
    override fun requestBodyStart(call: Call?) {
        super.requestBodyStart(call)
        Vklogger.e("netTrace requestBodyStart ${call!!.request().url()}")
        recordEventLog("requestBodyStart")

    }

    /**
     * Invoked when request headers have been transmitted.
     *
     * 请求头结束传输
     */
    override fun requestHeadersEnd(call: Call?, request: Request?) {
        super.requestHeadersEnd(call, request)
        Vklogger.e("netTrace call requestHeadersEnd:${request!!.url()} ${call!!.request().url()}")
        recordEventLog("requestHeadersEnd")
    }

    /**
     * Invoked immediately before request headers are transmitted.
     *
     * 请求头开始传输
     */
    override fun requestHeadersStart(call: Call?) {
        super.requestHeadersStart(call)
        Vklogger.e("netTrace call requestHeadersStart:${call!!.request().url()} ${call.request().url()}")
        recordEventLog("requestHeadersStart")

    }

    /**
     * Invoked when the response body has been fully received.
     *
     * responseBody接受完毕
     */
    override fun responseBodyEnd(call: Call?, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        Vklogger.e("netTrace call responseBodyEnd${byteCount} ${call!!.request().url()}")
        recordEventLog("responseBodyEnd size:${byteCount} ")
    }

    /**
     * Invoked immediately before the response body is parsed.
     *
     * responseBody接受开始
     */
    override fun responseBodyStart(call: Call?) {
        super.responseBodyStart(call)
        Vklogger.e("netTrace call responseBodyStart ${call!!.request().url()}")
        recordEventLog("responseBodyStart")
    }

    /**
     * Invoked when response headers have been parsed.
     *
     * 响应头解析完毕
     */
    override fun responseHeadersEnd(call: Call?, response: Response?) {
        super.responseHeadersEnd(call, response)
        // Closes the request measurement that callStart opened by setting requestStartTime.
        httpEventData.responseHeadersEndTime = System.currentTimeMillis()
        Vklogger.e("netTrace call responseHeadersEnd code:${response!!.code()}  ${call!!.request().url()}")
        recordEventLog("responseHeadersEnd")
        Vklogger.i("urlm headerSize1${response.headers().size()}")
        Vklogger.i("urlm headerSize2${response.headers().byteCount()}")
    }

    /**
     * Invoked immediately before the response headers are parsed.
     *
     * 响应头解析开始
     */
    override fun responseHeadersStart(call: Call?) {
        super.responseHeadersStart(call)
        Vklogger.e("netTrace call responseHeadersStart: ${call!!.request().url()}")
        recordEventLog("responseHeadersStart")
    }

    /**
     * Invoked after a handshake with a secure endpoint.
     *
     * 安全链接完成
     */
    override fun secureConnectEnd(call: Call?, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        recordEventLog("TLS End")
        httpEventData.secureConnectEndTime = System.currentTimeMillis()
    }

    /**
     * Invoked before a secure endpoint handshake is initiated.
     *
     * 安全链接开始
     */
    override fun secureConnectStart(call: Call?) {
        super.secureConnectStart(call)
        httpEventData.secureConnectStartTime = System.currentTimeMillis()
        Vklogger.e("netTrace TLS Start ${call!!.request().url()}")
        recordEventLog("TLS START")
    }

    /**
     * 构造方法初始化
     */
    init {
        Vklogger.i("urlm开始构造函数")
        this.callId = callIdm
        this.url = urlm
        str.append("urlm $urlm").append(" callId:$callId").append("  :")
        this.callTime = callStartTimem
        // Gives each listener its own ResultBean, so dnsEnd and recordEventLog write only into
        // this call's result.
        f.result = HttpResult.ResultBean()
    }

    /**
     * 记录请求的时间和日志
     */
    private fun recordEventLog(tag: String) {
        // Offset from the factory's creation time, so the log reads like " 0call start…;  8dns
        // start…;  20dnsEnd…;".
        val l = System.currentTimeMillis() - callTime
        str.append(" $l").append(tag).append("; ")
        if (tag.contains("callEnd") || tag.contains("callFailed")) {
            // The trace format is start-dns-tls-connect-request-total. For example, callStart at
            // 1000, DNS from 1002 to 1010, connect from 1010 to 1060 with TLS from 1020 to 1050,
            // headers ending at 1200 and the finish at 1250 give "1000-8-30-50-200-250". TLS runs
            // inside the connect phase, so its time is counted in both figures. A stage that never
            // fires, such as connect on a pooled connection, subtracts whatever HttpEventTimings
            // holds for both of its fields.
            var strResult = httpEventData.callStartTime.toString() + ("-")
            strResult += ((httpEventData.dnsEndTime - httpEventData.dnsStartTime).toString() + ("-"))
            strResult += ((httpEventData.secureConnectEndTime - httpEventData.secureConnectStartTime).toString() + "-")
            strResult += ((httpEventData.connectEndTime - httpEventData.connectStartTime).toString() + ("-"))
            strResult += ((httpEventData.responseHeadersEndTime - httpEventData.requestStartTime).toString() + ("-"))
            strResult += (System.currentTimeMillis() - httpEventData.callStartTime).toString()
            f.result.trace = strResult
            // The entry is keyed by URL, so a later call to the same URL replaces this entry.
            NetworkTracePresenter.traceMsg[url] = f
            Vklogger.i("q请求结束${tag}  ", f.result.toString())
        }

    }
}
