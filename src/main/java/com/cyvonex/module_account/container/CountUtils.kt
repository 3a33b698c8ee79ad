/*
 * Sends an account_login analytics event through SensorHelper, with the given content and str1 as
 * the only extra property.
 */
package com.cyvonex.module_account.container

import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import java.util.HashMap

class CountUtils {
    companion object {
        /**
         * 神策埋点：账号登录相关
         */
        fun technologyCount(conettent: String, str1: String) {
            val hashMap: MutableMap<String,String> = HashMap()
            hashMap.put("str1", str1)
            SensorHelper.sensorsTrigger("account_login",conettent,hashMap)
        }
    }
}
