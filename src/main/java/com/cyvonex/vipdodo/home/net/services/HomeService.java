/*
 * Declares the Retrofit endpoints for the home screen, each returning an RxJava 1 Observable that
 * emits the decoded response body. Reads use GET with the student id as a query parameter, and
 * writes use form-encoded POST, so their arguments travel as form fields. Every call is marked
 * @NonRESTful. Because each path begins with "/", Retrofit resolves it against the host root of
 * the client's base URL instead of appending it to the base path. The returned Observables send
 * nothing until a caller subscribes.
 */
package com.cyvonex.vipdodo.home.net.services;

import com.cyvonex.vipdodo.home.model.AiRemindInfo;
import com.cyvonex.vipdodo.home.model.HomeTabInfo;
import com.cyvonex.vipdodo.home.net.bean.CountFinishedBean;
import com.cyvonex.vipdodo.home.net.bean.CourseCancelTagsBean;
import com.cyvonex.vipdodo.home.net.bean.CourseRecordBean;
import com.cyvonex.vipdodo.home.net.bean.FloatAdsBean;
import com.cyvonex.vipdodo.home.net.bean.NewCourseTipBean;
import com.cyvonex.vipdodo.home.net.bean.TimeTableBean;
import com.cyvonex.vipdodo.home.net.bean.TimeTableConfirmRecordBean;
import com.cyvonex.vipdodo.home.net.bean.UCenterTabTipBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.zeyuan.lib.network.annotation.NonRESTful;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface HomeService {
    @NonRESTful
    @GET("/api/app/home/getNoticeUrl")
    Observable<String> getNoticeUrl(@Query("studentId") String studentId);

    @NonRESTful
    @GET("/gw/parentfastapp/api/app/homepage/getPopupList")
    Observable<List<FloatAdsBean>> getFloatAdsList(@Query("studentId") String studentId);

    @NonRESTful
    @GET("/gw/parentfastapp/api/app/timeTableConfirm/getTimeTableInfo")
    Observable<TimeTableBean> getTimeTableInfo(@Query("studentId") String studentId);

    @NonRESTful
    @GET("/gw/parentfastapp/api/app/timeTableConfirm/getTimeTableConfirmList")
    Observable<ArrayList<CourseRecordBean>> getTimeTableConfirmList(@Query("studentId") String studentId);

    @NonRESTful
    @GET("/gw/parentfastapp/api/app/tab/getMyTabTip")
    Observable<ArrayList<UCenterTabTipBean>> getMyTabTip(@Query("studentId") String studentId);

    /**
     * Retrofit sends each element of onlineClassIds as its own onlineClassIds form field and skips
     * null elements, so an empty list sends only studentId.
     */
    @NonRESTful
    @FormUrlEncoded
    @POST("/gw/parentfastapp/api/app/timeTableConfirm/confirmTimeTable")
    Observable<Boolean> confirmTimeTable(@Field("studentId") String studentId,
                                         @Field("onlineClassIds") ArrayList<String> onlineClassIds);

    @NonRESTful
    @GET("/gw/parentfastapp/api/app/timeTableConfirm/getConfirmedScheduleList")
    Observable<ArrayList<TimeTableConfirmRecordBean>> getConfirmedScheduleList(@Query("studentId") String studentId);

    /**
     * Unlike confirmTimeTable, this takes a single class id, sent as the form field onlineClassId.
     */
    @NonRESTful
    @FormUrlEncoded
    @POST("/gw/parentfastapp/api/app/timeTableConfirm/cancelTimeTable")
    Observable<Boolean> cancelTimeTable(
            @Field("studentId") String studentId, @Field("onlineClassId") String onlineClassId);


    /**
     * The id list is expanded into repeated form fields as in confirmTimeTable, and the response
     * body is emitted as a raw String.
     */
    @NonRESTful
    @FormUrlEncoded
    @POST("/gw/parentfastapp/api/app/timeTableConfirm/updateTimeTableConfirmStatus")
    Observable<String> updateTimeTableConfirmStatus(@Field("studentId") String studentId,@Field("onlineClassIds") ArrayList<String> onlineClassIds);


    @NonRESTful
    @FormUrlEncoded
    @POST("/gw/parentfastapp/api/app/timeTableConfirm/countFinishedByCancelTime")
    Observable<CountFinishedBean> countFinishedByCancelTime(
            @Field("studentId") String studentId,
            @Field("onlineClassId") String onlineClassId);

    @NonRESTful
    @GET("/gw/parentfastapp/api/app/timeTableConfirm/getCourseCancelTags")
    Observable<CourseCancelTagsBean> getCourseCancelTags(
            @Query("studentId") String studentId,
            @Query("onlineClassId") String onlineClassId);

    /**
     * The form key comes from the annotation, so the request carries "parentId" whatever the Java
     * parameter parendId is called.
     */
    @NonRESTful
    @FormUrlEncoded
    @POST("/gw/parentfastapp/api/app/timeTableConfirm/addCourseCancelResult")
    Observable<Boolean> addCourseCancelResult(
            @Field("tagId") String tagId,
            @Field("parentId") String parendId,
            @Field("studentId") String studentId,
            @Field("onlineClassId") String onlineClassId);


    @NonRESTful
    @GET("/gw/parentfastapp/api/app/homepage/v3/getShowNewHomepage")
    Observable<Boolean> isShowNewHomepage(@Query("studentId") String studentId);

    /**
     * The method name and the path differ, so searches for getNewCourseTip will not find
     * getTabLipInfo on the server side.
     */
    @NonRESTful
    @GET("/gw/parentfastapp/api/app/homepage/v3/getTabLipInfo")
    Observable<NewCourseTipBean> getNewCourseTip(@Query("studentId") String studentId);

    @NonRESTful
    @GET("/gw/parentfastapp/api/app/homepage/v3/getBottomPopupList")
    Observable<List<AiRemindInfo>> getBottomPopupList(@Query("studentId") String studentId);

    /**
     * Expects the body to be a JSON object whose property names become the map keys, each value
     * decoding to a HomeTabInfo.
     */
    @NonRESTful
    @GET("/gw/parentfastapp/api/app/homepage/appBottomConfig")
    Observable<Map<String, HomeTabInfo>> getHomeTabInfo(@Query("studentId") String studentId);

}
