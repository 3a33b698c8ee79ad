/*
 * Runs the network check against the address the model chooses: a ping (timed TCP connects to the
 * host), a DNS lookup of the host and a traced HTTP request (HttpEventListener times each stage and
 * publishes the result into traceMsg). The three results are sent to the address as one report,
 * and the token the server answers with is the check's test number. Progress goes to the screen as
 * TraceDoState events: 2 while running, 3 with the token when done, 1 on error and 4 when the
 * device has no connection.
 */
package com.cyvonex.study.user_manager.ui.presenter

import com.cyvonex.study.baseelement.basemvp.BasePresenter
import com.cyvonex.study.user_manager.bean.DnsResult
import com.cyvonex.study.user_manager.bean.HttpResult
import com.cyvonex.study.user_manager.bean.PingResult
import com.cyvonex.study.user_manager.bean.TraceDoState
import com.cyvonex.study.user_manager.ui.model.NetworkTraceActivityModel
import com.cyvonex.study.user_manager.ui.view.NetworkTraceActivityView
import com.cyvonex.study.user_manager.utils.HttpEventListener
import com.cyvonex.study.utils.NetWorkUtils
import com.cyvonex.study.utils.Vklogger
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class NetworkTracePresenter : BasePresenter<NetworkTraceActivityModel, NetworkTraceActivityView>() {

    companion object {
        /**
         * HTTP trace results by request URL, written by HttpEventListener when a traced call ends.
         */
        val traceMsg: MutableMap<String, HttpResult> = ConcurrentHashMap()

        private const val PING_COUNT = 4
        private const val TIMEOUT_MS = 5000
    }

    /**
     * Starts one check; with no model attached nothing runs.
     */
    fun getWork(activity: RxAppCompatActivity) {
        val domain = model?.getDomain() ?: return
        EventBus.getDefault().post(TraceDoState(2))
        Observable.fromCallable { runTrace(domain) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle<String>())
            .subscribe({ token ->
                val state = TraceDoState(3)
                state.token = token
                EventBus.getDefault().post(state)
            }, { e ->
                Vklogger.e("netTrace failed: $e")
                EventBus.getDefault().post(TraceDoState(if (NetWorkUtils.hasNetWorkConection()) 1 else 4))
            })
    }

    /**
     * Runs the three tasks and sends the report; returns the server's token.
     */
    private fun runTrace(domain: String): String {
        val url = HttpUrl.parse(domain) ?: throw IOException("bad address $domain")
        val client = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_MS.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT_MS.toLong(), TimeUnit.MILLISECONDS)
            .eventListenerFactory(HttpEventListener.factory)
            .build()
        val report = listOf(ping(url.host(), url.port()), dns(url.host()), http(client, url.toString()))
        val request = Request.Builder()
            .url(url.resolve("nettrace/report")!!)
            .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(report)))
            .build()
        client.newCall(request).execute().use { response ->
            val text = response.body()?.string() ?: ""
            if (!response.isSuccessful) {
                throw IOException("report ${response.code()}")
            }
            val json = JsonParser.parseString(text).asJsonObject
            return json.getAsJsonObject("data").get("token").asString
        }
    }

    /**
     * Times PING_COUNT TCP connects to the host; lost is the share of failed ones in percent.
     */
    private fun ping(host: String, port: Int): PingResult {
        val times = ArrayList<Double>()
        var lastError = ""
        for (i in 0 until PING_COUNT) {
            val start = System.nanoTime()
            try {
                Socket().use { it.connect(InetSocketAddress(host, port), TIMEOUT_MS) }
                times.add((System.nanoTime() - start) / 1_000_000.0)
            } catch (e: IOException) {
                lastError = e.toString()
            }
        }
        val lost = (PING_COUNT - times.size) * 100.0 / PING_COUNT
        val result = if (times.isEmpty()) {
            PingResult.ResultBean(1, lastError, 0.0, 0.0, 0.0, lost)
        } else {
            PingResult.ResultBean(0, "ok", times.minOrNull()!!, times.maxOrNull()!!, times.average(), lost)
        }
        val ping = PingResult()
        ping.task = "ping"
        ping.result = result
        return ping
    }

    /**
     * Looks the host up, one entry per record type (A, AAAA) with its addresses.
     */
    private fun dns(host: String): DnsResult {
        val result = DnsResult.ResultBean()
        try {
            val byType = InetAddress.getAllByName(host).groupBy { if (it is Inet6Address) "AAAA" else "A" }
            result.data = byType.map { (type, addresses) ->
                val data = DnsResult.ResultBean.DataBean()
                data.dn = host
                data.rtype = type
                data.record = addresses.map { it.hostAddress }
                data
            }
            result.code = 0
            result.msg = "ok"
        } catch (e: IOException) {
            result.code = 1
            result.msg = e.toString()
        }
        val dns = DnsResult()
        dns.task = "dns"
        dns.result = result
        return dns
    }

    /**
     * Sends a GET to the address through the traced client and completes the listener's result
     * with the HTTP status.
     */
    private fun http(client: OkHttpClient, url: String): HttpResult {
        traceMsg.remove(url)
        var status = 0
        var msg: String
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                response.body()?.string()
                status = response.code()
                msg = response.message()
            }
        } catch (e: IOException) {
            msg = e.toString()
        }
        val http = traceMsg[url] ?: HttpResult().also { it.result = HttpResult.ResultBean() }
        http.task = "http"
        http.result.code = if (status == 0) 1 else 0
        http.result.status = status
        http.result.msg = msg
        return http
    }
}
