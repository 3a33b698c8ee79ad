/*
 * Declares the write endpoints as a Retrofit interface, plus two GETs for the push switch and
 * student info. Requests take one of three shapes. JSON endpoints take a RequestBody that the
 * caller has already built. Form endpoints send each @Field as an encoded name-value pair. The
 * @Url methods post to an address the caller supplies. Each method returns an ApiCall, and nothing
 * is sent until it is subscribed.
 */
package com.cyvonex.study.user_manager.http

import com.cyvonex.study.database.bean.LoginBind
import com.cyvonex.study.database.bean.LoginInfo
import com.cyvonex.study.network.BaseModle
import com.cyvonex.study.network.BaseModleNoinfo
import com.lorsanex.bobbyclass.home.bean.BindPushBean
import com.cyvonex.study.user_manager.bean.GetSwitchBean
import com.cyvonex.study.user_manager.bean.SetSwitchBean
import com.cyvonex.study.user_manager.bean.UserInfo
import okhttp3.RequestBody
import okhttp3.ResponseBody
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface OkHttpPostMethodUtils {
    /**
     * Posts with no body to a caller-supplied address and returns the raw response.
     */
    @POST
    fun httpServerPost(@Url url: String): Observable<ResponseBody>

    /**
     * Only the Content-Type header is fixed here; the caller's body is sent as it is.
     */
    @Headers("Content-Type: application/json")
    @POST()
    fun reportWork(@Url url: String,@Body r: RequestBody): Observable<ResponseBody>


    /**
     * The login payload comes as a prebuilt RequestBody, so its fields are set by the caller.
     */
    @POST(Constanst.login)
    fun loginC(@Body requestBody: RequestBody): Observable<BaseModle<LoginInfo>>

    @FormUrlEncoded
    @POST(Constanst.changepass)
    fun changepass(@Field("password") password: String, @Field("verifyCode") verifyCode: String, @Field("mobile") mobile: String): Observable<BaseModleNoinfo>


    @POST(Constanst.editUserInfo)
    fun editUserInfo(@Body requestBody: RequestBody): Observable<BaseModle<Boolean>>

    /**
     * Sends the image code and key with the mobile number and source as form fields.
     */
    @FormUrlEncoded
    @POST(Constanst.getVerify)
    fun getvify(@Field("imageCode") imageCode: String ,@Field("key") key:String,@Field("mobile") mobile: String, @Field("source") source: String): Observable<BaseModle<String>>

    @POST(Constanst.feedback_savenps_ask)
    fun feedback_savenps_ask(@Body requestBody: RequestBody): Observable<BaseModle<Int>>

    /**
     * Sends six form fields, including the client and device tokens and the push channel.
     */
    @FormUrlEncoded
    @POST(Constanst.login_bing_device)
    fun loginBindDevice(@Field("clientToken") clientToken: String, @Field("customer") customer: String, @Field("deviceToken") deviceToken: String, @Field("pushChannel") pushChannel: String, @Field("token") token: String, @Field("dis") dis: String): Observable<BaseModle<LoginBind>>

    @FormUrlEncoded
    @POST(Constanst.login_ubbing_device)
    fun loginUnBindDevice(@Field("customer") customer: String, @Field("deviceToken") deviceToken: String, @Field("pushChannel") pushChannel: String, @Field("token") token: String): Observable<BaseModle<LoginBind>>


    /**
     * The pushToken parameter goes out under the form name clientToken.
     */
    @FormUrlEncoded
     @POST(Constanst.push_bind_device)
     fun bindPush(@Field("deviceToken") deviceToken: String, @Field("clientToken") pushToken: String, @Field("token") token: String,@Field("pushChannel") pushChannel: String): Observable<BaseModle<BindPushBean>>

     /**
      * Unbinding sends parentId where binding sends clientToken.
      */
     @FormUrlEncoded
    @POST(Constanst.push_unbind_device)
   fun unbindPush(@Field("deviceToken") deviceToken: String, @Field("parentId") parentId: String, @Field("token") token: String,@Field("pushChannel") pushChannel: String): Observable<BaseModle<BindPushBean>>

    /**
     * A GET declared in this interface; both values go in the query string.
     */
    @GET(Constanst.push_get_switch)
    fun getPushWitch(@Query("parentId") parentId: Long, @Query("pushChannel") pushChannel: String): Observable<BaseModle<GetSwitchBean>>

    /**
     * The Int setting is sent as its decimal text in the form body.
     */
    @FormUrlEncoded
    @POST(Constanst.push_set_switch)
    fun switchPush(@Field("type") type: String, @Field("setting") setting: Int, @Field("parentId") parentId: String,@Field("pushChannel") pushChannel: String): Observable<BaseModle<SetSwitchBean>>

    /**
     * A GET whose null studentId is left out of the query string.
     */
    @GET(Constanst.getUserInfo)
    fun getUserInfo(@Query("studentId") options: Long?): Observable<BaseModle<UserInfo>>

}
