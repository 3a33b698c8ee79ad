/*
 * The login core's access to the account service. Each call answers a LiveData holding the
 * service's result; a sign-in or sign-up that succeeds hands the account to AccountManager
 * (which turns the state to LOGIN) before the result is posted. The service host follows
 * AccountConfig.env; the system property app.host, when set, replaces its scheme and host.
 */
package cn.com.cyvonex.engine.suits.vklogincore.net

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.com.cyvonex.engine.suits.vklogincore.AccountConfig
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo
import cn.com.cyvonex.engine.suits.vklogincore.gt3.CaptchaCheckException
import cn.com.cyvonex.engine.suits.vklogincore.gt3.CaptchaCheckInterceptor
import ek.EnvironmentConfig
import network.RetrofitManager
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.URI

/**
 * Its one instance is INSTANCE in the companion object, reached through get, and every request
 * method below hands its Call to request, passing true only for sign-in and sign-up.
 */
class AccountRepository private constructor() {

    /** The account's client: a 410 asking for the captcha opens it, then sends the request again. */
    private val client = OkHttpClient.Builder().addInterceptor(CaptchaCheckInterceptor()).build()

    /**
     * Built anew on each access, so baseUrl is worked out again for every request: a change of
     * AccountConfig.env or of the host property takes effect on the next call, and the same
     * captcha-aware client is handed over each time.
     */
    private val service: AccountService
        get() = RetrofitManager.getInstance(baseUrl()).create(AccountService::class.java, client)

    /**
     * The type field picks how the service delivers the code ("sms" here, "call" in
     * getVerifyCodeWithCall); signsIn is false because no account comes back.
     */
    fun getVerifyCodeWithSms(phone: String, regionCode: String?): LiveData<BaseModel<*>?> {
        return request(service.sendVerifyCode(phone, regionCode, "sms"), false)
    }

    fun getVerifyCodeWithCall(phone: String, regionCode: String?): LiveData<BaseModel<*>?> {
        return request(service.sendVerifyCode(phone, regionCode, "call"), false)
    }

    fun loginWithverifyCode(phone: String, verifyCode: String, channelId: String, regionCode: String?): LiveData<BaseModel<*>?> {
        return request(service.loginWithVerifyCode(phone, verifyCode, channelId, regionCode), true)
    }

    fun loginWithPassword(phone: String, password: String, channelId: String, regionCode: String?, usePX: Boolean): LiveData<BaseModel<*>?> {
        return request(service.loginWithPassword(phone, password, channelId, regionCode, usePX), true)
    }

    /**
     * The token may be null and is passed on unchanged.
     */
    fun loginWithToken(token: String?): LiveData<BaseModel<*>?> {
        return request(service.loginWithToken(token), true)
    }

    fun signUpWithVerifyCode(phone: String, verifyCode: String, age: String, regionCode: String?, type: Int = 1): LiveData<BaseModel<*>?> {
        return request(service.signUpWithVerifyCode(phone, verifyCode, age, regionCode, type), true)
    }

    fun signUpWithToken(token: String, age: String, type: Int): LiveData<BaseModel<*>?> {
        return request(service.signUpWithToken(token, age, type), true)
    }

    fun signUpWithWechat(openId: String, phone: String, verifyCode: String, age: String, regionCode: String?, type: Int): LiveData<BaseModel<*>?> {
        return request(service.signUpWithWechat(openId, phone, verifyCode, age, regionCode, type), true)
    }

    fun getVerifyCodeWithSmsForgetPwd(phone: String, regionCode: String?): LiveData<BaseModel<*>?> {
        return request(service.sendForgetPwdVerifyCode(phone, regionCode, "sms"), false)
    }

    fun getVerifyCodeWithCallForgetPwd(phone: String, regionCode: String?): LiveData<BaseModel<*>?> {
        return request(service.sendForgetPwdVerifyCode(phone, regionCode, "call"), false)
    }

    /**
     * A successful reset does not sign in: signsIn is false, so AccountManager is left untouched.
     */
    fun forgetPassword(phone: String, password: String, verifyCode: String, regionCode: String?): LiveData<BaseModel<*>?> {
        return request(service.forgetPassword(phone, password, verifyCode, regionCode), false)
    }

    /**
     * On success the data is a List of RegionBean.
     */
    fun getRegionList(): LiveData<BaseModel<*>?> {
        return request(service.getRegionList(), false)
    }

    /**
     * Returns a fresh LiveData at once, empty until the enqueued call finishes; postValue lets the
     * callback deliver from any thread, and a later observer still receives the one value.
     */
    private fun <T> request(call: Call<BaseModel<T>>, signsIn: Boolean): LiveData<BaseModel<*>?> {
        val result = MutableLiveData<BaseModel<*>?>()
        call.enqueue(object : Callback<BaseModel<T>> {
            override fun onResponse(call: Call<BaseModel<T>>, response: Response<BaseModel<T>>) {
                // Retrofit gives no body for a non-2xx status, so an envelope is made from the
                // HTTP status and message instead; a 500 becomes code 500, which isSuccess rejects
                // since only 0 succeeds.
                val body = response.body()
                    ?: BaseModel<T>(response.code(), response.message(), null)
                val data = body.data
                // All three must hold: a sign-in call, code 0, and data that really is an
                // AccountInfo, so a success with null data stores nothing; the is check also casts
                // data from T.
                if (signsIn && body.isSuccess() && data is AccountInfo) {
                    AccountManager.setAccountInfo(data)
                }
                result.postValue(body)
            }

            // Any other failure, such as a timeout or no connection, becomes CODE_NETWORK_ERROR
            // carrying the throwable's message.
            override fun onFailure(call: Call<BaseModel<T>>, t: Throwable) {
                // A cancelled captcha keeps its own code (the screens show nothing for it).
                result.postValue(BaseModel<T>((t as? CaptchaCheckException)?.code ?: CODE_NETWORK_ERROR, t.message, null))
            }
        })
        return result
    }

    companion object {
        /** Status given to a request that never reached the service. */
        const val CODE_NETWORK_ERROR = -101

        private val INSTANCE = AccountRepository()

        @JvmStatic
        fun get(context: Context): AccountRepository = INSTANCE

        private fun baseUrl(): String {
            // Any env other than PRE or STAGE falls to the online host.
            val base = when (AccountConfig.env) {
                AccountConfig.ENV.PRE -> AccountConfig.HOST_PRE
                AccountConfig.ENV.STAGE -> AccountConfig.HOST_STAGE
                else -> AccountConfig.HOST_ONLINE
            }
            val host = System.getProperty(EnvironmentConfig.HOST_PROPERTY)
            if (host.isNullOrEmpty()) {
                return base
            }
            // Trailing slashes of the property are dropped and only the base URL's path is kept,
            // so a base path "/v1/" gives the property's scheme and host followed by "/v1/"; a
            // base with no path gives the property's host alone.
            return host.trimEnd('/') + URI(base).path
        }
    }
}
