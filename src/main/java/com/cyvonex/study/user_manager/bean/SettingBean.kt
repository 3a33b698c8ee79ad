/*
 * Describes one settings row: id identifies the setting, title is shown, and type selects the
 * arrow or switch layout. checked drives the switch, and showPoint drives the point marker on
 * arrow rows.
 */
package com.cyvonex.study.user_manager.bean

class SettingBean(var id: Int, var title: String, var type: Int = ITEM_TYPE_ARROW, var checked: Boolean = false) {
    companion object {
        val ITEM_TYPE_ARROW = 0
        val ITEM_TYPE_SWITCH = 1


        val ID_AUDIO_SWITCH = 0 //自动播音

        val ID_CHECK_UPDATE = 1 //检测更新
        val ID_CLEAR_CACHE = 2 //清空缓存
        val ID_DEVICE_CHECK = 3 //设备检测
        val ID_NPS = 4 //反馈
        val ID_REGISTER_PRO = 5 //法律条款
        val ID_USER_PRO = 6 //隐私政策
        val ID_NET_CHECK = 7 //网络检测

        val ID_EYES = 8 //护眼模式

        val ID_NEW_GUID = 9 //新手引导

        val ID_ACCOUNT_LOG_OFF = 10 // 申请注销账号
    }

    /**
     * Set after construction; SettingAdapter reads it only for arrow rows.
     */
    var showPoint: Boolean = false

}
