/*
 * Holds the account module's settings: app and channel identifiers, channel name, client ID, the
 * adult-check flag and the selected environment, plus fixed host URLs for the online, pre and test
 * environments. Values assigned in code before init are kept; init fills any that are still empty
 * from the application's manifest meta-data. In debug mode an empty appId or channelId is
 * rejected, both by the setters and by a final check in init. Explicit values therefore have to be
 * assigned before init runs.
 */
package cn.com.cyvonex.engine.suits.vklogincore

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils

/**
 * 登录账号相关的环境变量以及配置信息
 */
object AccountConfig {
    const val DK_APP_ID = "YOUR_DK_APP_ID"

    //线上环境
    const val HOST_ONLINE = "https://api.company.example/pub/union-account/"

    //pre环境
    const val HOST_PRE = "http://pre-api.company.example/pub/union-account/"

    //test环境
    const val HOST_STAGE = "http://test-api.company-qa.example/pub/union-account/"

    const val HOST_ONLINE_PX = "https://account.company.example/rest/ucaccount/"
    const val HOST_PRE_PX = "https://pre-account.company.example/rest/ucaccount/"
    const val HOST_STAGE_PX = "http://stage-account.company-qa.example/rest/ucaccount/"

    /**
     * Set only by init, so the setters accept empty values until init has run with isDebug true.
     */
    private var mIsDebug = false

    /**
     * 账号的AppId
     */
    var appId: String = ""
        set(value) {
            // Empty values are rejected only in debug mode; in release builds they are stored as
            // they are.
            if (TextUtils.isEmpty(value) && mIsDebug) {
                throw IllegalArgumentException("the appId for AccountConfig can not be null.")
            }
            field = value
        }

    /**
     * 渠道ID
     */
    var channelId: String = ""
        set(value) {
            if (TextUtils.isEmpty(value) && mIsDebug) {
                throw IllegalArgumentException("the channelId for AccountConfig can not be null.")
            }
            field = value
        }

    /**
     * 推广渠道的名称
     */
    var channelName: String = ""


    /**
     * 客户端ID
     */
    var clientId: String = ""

    /***
     * 是否需要进行年龄校验
     */
    var needCheckAdult: Boolean = true

    /**
     * Defaults to the online environment; init never changes it.
     */
    var env: ENV = ENV.ONLIN

    internal fun init(context: Context, isDebug: Boolean) {
        mIsDebug = isDebug
        // GET_META_DATA is required for the metaData bundle to be filled in.
        val mAppInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val bundle = mAppInfo.metaData ?: Bundle()
        // A value already set is kept; otherwise the account_app_id meta-data is used in its
        // string form, or empty if the key is absent. Because mIsDebug is already set, an empty
        // result throws from the setter in debug mode before the combined check below is reached.
        appId = if (TextUtils.isEmpty(appId)) {
            bundle["account_app_id"]?.toString() ?: ""
        } else {
            appId
        }
        channelId = if (TextUtils.isEmpty(channelId)) {
            bundle["channel_id"]?.toString() ?: ""
        } else {
            channelId
        }
        channelName = if (TextUtils.isEmpty(channelName)) {
            bundle["channel_name"]?.toString() ?: ""
        } else {
            channelName
        }

        clientId = if (TextUtils.isEmpty(clientId)) {
            bundle["client_id"]?.toString() ?: ""
        } else {
            clientId
        }

        // In release builds empty IDs are allowed and simply stay empty.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(channelId)) {
            if (isDebug) {
                throw IllegalArgumentException("the appId or channelId for AccountConfig can not be null.")
            }
        }
    }

    enum class ENV {
        ONLIN, PRE, STAGE
    }
}
