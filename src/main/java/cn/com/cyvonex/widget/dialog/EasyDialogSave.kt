/*
 * Keeps per-popup suppression in shared preferences. A set under one fixed key lists the saved
 * popup types, and each type has its own long entry holding an expiry time in milliseconds.
 * saveEasyPop writes both, and queryEasyPopKeyList filters the set with checkDialogIsTime.
 */
package cn.com.cyvonex.widget.dialog

import android.app.Application
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil
import java.util.ArrayList
import java.util.Calendar
import java.util.HashSet

class EasyDialogSave {

    companion object {

        private const val easyFloatKey = "easy_float_key"

        /**
         * Returns now plus the given days, keeping the time of day; with 3, the result is the same
         * clock time three days ahead.
         */
        private fun creatTimestampByday(dataCreat: Int): Long {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, dataCreat);//把日期往后增加指定天数.整数往后推,负数往前移动
            return calendar.timeInMillis
        }

        /**
         * 查看弹窗是否生效 默认false 失效
         * */
        fun checkDialogIsTime(context: Application, key: String): Boolean {
            val timeStap = WidgetSharePreUtil.getLongData(context, key, 0L)
            // 当前时间的毫秒
            val currentTimeMillis = Calendar.getInstance().timeInMillis
            // True while the stored time is at or after now; a missing key reads as 0 and so gives
            // false.
            return !(currentTimeMillis > timeStap)
        }

        /**
         * 查询可以有效展示的弹窗key
         * */
        fun queryEasyPopKeyList(context: Application): ArrayList<String> {
            // A null or empty set yields an empty list.
            val keyList = WidgetSharePreUtil.getSetData(context, easyFloatKey, null)
            val resultList = ArrayList<String>()
            if (keyList != null && keyList.isNotEmpty()) {
                for (keys in keyList) {
                    if (checkDialogIsTime(context, keys)) {
                        resultList.add(keys)
                    }
                }
            }
            return resultList
        }

        /**
         *  保存天数
         * */
        fun saveEasyPop(context: Application, popType: String, days: Int = 0) {
            val keyList = WidgetSharePreUtil.getSetData(context, easyFloatKey, null) ?: HashSet<String>()
            keyList.add(popType)
            WidgetSharePreUtil.saveSetData(context, easyFloatKey, keyList)
            // With days 0 the type joins the set but no expiry is written.
            if (days != 0)
                WidgetSharePreUtil.saveLongData(context, popType, creatTimestampByday(days))
        }
    }
}
