/*
 * Process-wide settings of the login screens, filled by the app before a login screen opens: app
 * name, up to three agreement names and URLs, which login ways are offered, the marketing texts,
 * the picture of the one-tap page, whether a consent checkbox is shown, and the one-tap SDK key.
 */
package cn.com.cyvonex.vipdodo.vkloginui

import android.graphics.drawable.Drawable

object LoginConfig {
    var appName: String = ""

    /**
     * 协议名称与地址
     */
    var appPrivacyOneName: String = ""
    var appPrivacyOneUrl: String? = ""
    var appPrivacyTwoName: String = ""
    var appPrivacyTwoUrl: String? = ""
    var appPrivacyThreeName: String = ""
    var appPrivacyThreeUrl: String? = ""

    /**
     * 登录方式开关
     */
    var useWechatLogin: Boolean = false
    var useCyvonexLogin: Boolean = false
    var usePX: Boolean = false
    var useOneLogin: Boolean = false

    /**
     * 验证码登录页文案
     */
    var verifyText: String = ""

    /**
     * 一键登录页文案
     */
    var operationText: String = ""

    /**
     * 一键登录页配图
     */
    var configImg: Drawable? = null

    var showPrivacyCheckBox: Boolean = false

    /**
     * 一键登录SDK密钥
     */
    var authSdkInfo: String = ""

    /**
     * The sentence put before the agreement names: with a checkbox the user ticks it, without
     * one logging in counts as consent.
     */
    fun genPrivacyDescText(): String {
        return if (showPrivacyCheckBox) "我已阅读并同意" else "登录即代表同意"
    }
}
