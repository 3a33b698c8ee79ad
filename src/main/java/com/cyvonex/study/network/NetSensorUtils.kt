/*
 * Full-link network log: writes one line per finished request, with its method, URL, HTTP status,
 * duration, JSON code and msg, success flag and host switching.
 */
package com.cyvonex.study.network

import com.cyvonex.study.network.bean.NetSensorBean
import com.cyvonex.study.utils.Vklogger

object NetSensorUtils {

    @JvmStatic
    fun responseSensor(bean: NetSensorBean) {
        val request = bean.request
        Vklogger.i("NetSensor", "${request?.method()} ${request?.url()} status=${bean.response?.code() ?: 0}" +
                " duration=${bean.duration} code=${bean.jsonCode} msg=${bean.jsonMsg} success=${bean.isSuccess}" +
                " switchHost=${bean.switchHost} switchNum=${bean.switchNum} lastHost=${bean.lastHost}")
    }
}
