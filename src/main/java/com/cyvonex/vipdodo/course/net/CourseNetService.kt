/*
 * Declares the Retrofit endpoints for the course home screen: today's lesson, banners, check-in
 * info, topic lists, lessons per topic, status reporting and home-page popups. Each method returns
 * an RxJava Observable that sends its request once subscribed and emits the gateway's common
 * single-item or list response wrapper.
 */
package com.cyvonex.vipdodo.course.net

import com.dami.cyvonex.engine.network.response.CommonListResponse
import com.dami.cyvonex.engine.network.response.CommonResponse
import com.google.gson.JsonObject
import com.cyvonex.vipdodo.course.bean.BannerBean
import com.cyvonex.vipdodo.course.bean.CheckInBean
import com.cyvonex.vipdodo.course.bean.StatusRequestBean
import com.cyvonex.vipdodo.course.bean.ToadyBean
import com.cyvonex.vipdodo.course.bean.TopicBean
import com.cyvonex.vipenglish.commonbus.bean.PostBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

/**
 * All paths start with a slash, so they resolve against the host of the Retrofit base URL. A null
 * Long? query argument is left out of the URL rather than sent.
 */
interface CourseNetService {
    /**
     * next course info
     */
    @GET("/adult-gw/adult-app/api/dodo-app/course/todayLesson")
    fun getTodayLesson(@Query("studentId") studentId: Long?): Observable<CommonResponse<ToadyBean?>>

    /**
     * home page banner
     */
    @GET("/adult-gw/adult-app/api/dodo-app/course/bannerList")
    fun getBanner(): Observable<CommonListResponse<BannerBean?>>

    /**
     * check in
     */
    @GET("/adult-gw/adult-app/api/dodo-app/course/checkInInfo")
    fun checkInInfo(
        @Query("studentId") studentId: Long?,
        @Query("lessonId") lessonId: Long?,
    ): Observable<CommonResponse<CheckInBean?>>

    /**
     * get topic list
     */
    @GET("/adult-gw/adult-app/api/dodo-app/course/topicList")
    fun getTopicList(
        @Query("studentId") studentId: Long?,
        @Query("selectedTopicId") selectedTopicId: Long?,
    ): Observable<CommonListResponse<TopicBean?>?>

    /**
     * This is the only POST call. The status payload goes as the JSON body inside a PostBean
     * wrapper, and the response data is typed as Any.
     */
    @POST("/adult-gw/adult-app/api/dodo-app/course/reportStatus")
    fun reportStatus(@Body body: PostBean<StatusRequestBean>): Observable<CommonResponse<Any>>

    /**
     * 根据Id获取topic list
     */
    @GET("/adult-gw/adult-app/api/dodo-app/course/lessonListByTopicId")
    fun getTopicListById(
        @Query("studentId") studentId: Long?,
        @Query("topicId") selectedTopicId: Long?,
    ): Observable<CommonListResponse<TopicBean.LessonData?>>

    /**
     * Unlike the other calls, studentId is a String here, and each popup arrives as a raw Gson
     * JsonObject for the caller to parse.
     */
    @GET("/adult-gw/adult-app/api/dodo-app/mine/getAppPopupList")
    fun getAppHomePagePopupListByStudent(
        @Query("studentId") studentId: String?,
    ): Observable<CommonListResponse<JsonObject>>
}
