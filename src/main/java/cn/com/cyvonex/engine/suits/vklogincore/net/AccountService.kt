/*
 * Retrofit interface of the account service: verification codes, sign-in, sign-up, password reset
 * and the region list.
 */
package cn.com.cyvonex.engine.suits.vklogincore.net

import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo
import cn.com.cyvonex.engine.suits.vklogincore.data.RegionBean
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Paths are relative and resolve against the base URL AccountRepository passes in; every method
 * returns a Call that sends nothing until it is enqueued.
 */
interface AccountService {

    /**
     * type is the delivery channel text, "sms" or "call"; the data is typed Any? because no caller
     * reads it.
     */
    @FormUrlEncoded
    @POST("verifyCode/send")
    fun sendVerifyCode(
        @Field("phone") phone: String,
        @Field("regionCode") regionCode: String?,
        @Field("type") type: String
    ): Call<BaseModel<Any?>>

    /**
     * A successful answer carries the AccountInfo that AccountRepository stores.
     */
    @FormUrlEncoded
    @POST("login/verifyCode")
    fun loginWithVerifyCode(
        @Field("phone") phone: String,
        @Field("verifyCode") verifyCode: String,
        @Field("channelId") channelId: String,
        @Field("regionCode") regionCode: String?
    ): Call<BaseModel<AccountInfo>>

    /**
     * usePX is sent as the text "true" or "false".
     */
    @FormUrlEncoded
    @POST("login/password")
    fun loginWithPassword(
        @Field("phone") phone: String,
        @Field("password") password: String,
        @Field("channelId") channelId: String,
        @Field("regionCode") regionCode: String?,
        @Field("usePX") usePX: Boolean
    ): Call<BaseModel<AccountInfo>>

    @FormUrlEncoded
    @POST("login/token")
    fun loginWithToken(@Field("token") token: String?): Call<BaseModel<AccountInfo>>

    /**
     * type arrives as 1 unless the caller chooses otherwise.
     */
    @FormUrlEncoded
    @POST("signUp/verifyCode")
    fun signUpWithVerifyCode(
        @Field("phone") phone: String,
        @Field("verifyCode") verifyCode: String,
        @Field("age") age: String,
        @Field("regionCode") regionCode: String?,
        @Field("type") type: Int
    ): Call<BaseModel<AccountInfo>>

    @FormUrlEncoded
    @POST("signUp/token")
    fun signUpWithToken(
        @Field("token") token: String,
        @Field("age") age: String,
        @Field("type") type: Int
    ): Call<BaseModel<AccountInfo>>

    @FormUrlEncoded
    @POST("signUp/wechat")
    fun signUpWithWechat(
        @Field("openId") openId: String,
        @Field("phone") phone: String,
        @Field("verifyCode") verifyCode: String,
        @Field("age") age: String,
        @Field("regionCode") regionCode: String?,
        @Field("type") type: Int
    ): Call<BaseModel<AccountInfo>>

    /**
     * The same fields as sendVerifyCode, posted to the password-reset path.
     */
    @FormUrlEncoded
    @POST("forgetPassword/verifyCode/send")
    fun sendForgetPwdVerifyCode(
        @Field("phone") phone: String,
        @Field("regionCode") regionCode: String?,
        @Field("type") type: String
    ): Call<BaseModel<Any?>>

    @FormUrlEncoded
    @POST("forgetPassword")
    fun forgetPassword(
        @Field("phone") phone: String,
        @Field("password") password: String,
        @Field("verifyCode") verifyCode: String,
        @Field("regionCode") regionCode: String?
    ): Call<BaseModel<Any?>>

    @GET("region/list")
    fun getRegionList(): Call<BaseModel<List<RegionBean>>>
}
