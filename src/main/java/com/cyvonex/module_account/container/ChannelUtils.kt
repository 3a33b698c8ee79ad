/*
 * Turns the channel name reported by SensorHelper into a channel id string. Any name that is not
 * mapped falls back to a default id.
 */
package com.cyvonex.module_account.container

import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import java.util.HashMap

class ChannelUtils {
    companion object {

        /**
         * 根据渠道名返回渠道id
         */
        fun queryChannelId() : String{
            // An unmapped channel name returns defaultChannelId, which matches the value stored
            // under the default key.
            val channelId = channelMap[channel]
            return channelId ?: defaultChannelId
        }

        private  val defaultChannelId = "14773809"

        private val channelMap = HashMap<String,String>()
        /**
         * The channel is read once, when the companion initialises, so later changes to
         * SensorHelper.channel are not seen.
         */
        private val channel: String = SensorHelper.channel

       init {
           channelMap.put("xiaomishangdian", "14773814")
           channelMap.put("huaweimarket", "14773812")
           channelMap.put("honor", "14773813")
           channelMap.put("opposhangdian", "14773815")
           channelMap.put("vivoshangdian", "14773816")

           channelMap.put("xueersi", "14773869")
           channelMap.put("seewo", "14773870")
           channelMap.put("iflytek", "14773871")
           channelMap.put("eebbk", "14773872")

          //默认的
           channelMap.put("default", "14773809")
       }
      }
}
