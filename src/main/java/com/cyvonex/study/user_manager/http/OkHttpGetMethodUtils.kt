/*
 * Declares the GET endpoints as a Retrofit interface; each method returns an ApiCall that the
 * caller subscribes to, as AccountLoginArms does with queryStudentInfo. Most responses are wrapped
 * in BaseModle.
 */
package com.cyvonex.study.user_manager.http

import cn.com.cyvonex.baseappfk.account.AccountLoginInfo
import cn.com.cyvonex.widget.bean.NotLoggedResBean
import com.cyvonex.study.database.bean.LoginInfo
import com.cyvonex.study.database.bean.MineInfo
import com.cyvonex.study.network.BaseModle
import com.cyvonex.study.user_manager.bean.FeedbackAsk
import com.cyvonex.study.user_manager.bean.TestImage
import com.cyvonex.study.user_manager.bean.TraceWorkBean
import okhttp3.ResponseBody
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface OkHttpGetMethodUtils {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, replacing any path in
     * the base URL.
     */
    @GET("/api/ipad/px/login/getStudentsInfo")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun queryStudentInfo(): Observable<BaseModle<AccountLoginInfo>>

    /**
     * The caller supplies the whole address and receives the raw, unparsed body.
     */
    @GET
    fun httpServerGet(@Url url: String): Observable<ResponseBody>


    @GET(Constanst.getMine)
    fun getMine(): Observable<BaseModle<MineInfo>>

    /**
     * Retrofit omits a query parameter whose value is null, so either id can be left out of the
     * request.
     */
    @GET(Constanst.feedback_nps_ask)
    fun feedback_nps_ask(@Query("studentId") studentId: Long?, @Query("npsId") options: Int?): Observable<BaseModle<FeedbackAsk>>

    /**
     * The response is parsed straight into TraceWorkBean, with no BaseModle wrapper.
     */
    @GET
    fun getWork(@Url url: String): Observable<TraceWorkBean>


    @GET(Constanst.notloggedRes)
    fun getNotLoggedResDetail(): Observable<BaseModle<NotLoggedResBean>>

    @GET(Constanst.refreshToken)
    fun refreshToken(): Observable<BaseModle<LoginInfo>>
    @GET(Constanst.getverifycodeImage)
    fun getverifycodeImage( ): Observable<BaseModle<TestImage>>
}
