/*
 * Retrofit endpoints for the discovering page, each keyed by student id and returning an RxJava
 * Observable. They cover feed cards as raw JSON, banners, grid entries, new-order text, and a POST
 * that books a parent meeting for an open class id.
 */
package com.cyvonex.vipdodo.study.controler.discovering;

import com.google.gson.JsonObject;
import com.cyvonex.vipdodo.study.controler.discovering.grid.GridItemData;
import com.cyvonex.vipdodo.study.controler.discovering.model.BannerItem;
import com.cyvonex.vipdodo.study.controler.discovering.model.ParentMeetingData;
import com.cyvonex.vipdodo.study.controler.discovering.remind.NewOrderModel;

import java.util.List;

import me.zeyuan.lib.network.annotation.NonRESTful;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface NetService {

    @NonRESTful
    @GET("/gw/parentfastapp/api/app/studyCenter/v3/getFindCards")
    public Observable<JsonObject> getTemplate(@Query("studentId") String studentId);

    @NonRESTful
    @GET("/gw/parentfastapp/api/app/studyCenter/v3/bannerList")
    public Observable<List<BannerItem>> getBannerList(@Query("studentId") String studentId);

    /**
     * 底部金刚位
     */
    @NonRESTful
    @GET("/gw/parentfastapp/api/app/homepage/v3/getDiamondPositionList")
    Observable<List<GridItemData>> getGridList(@Query("studentId") String studentId);

    /**
     * 拉去新订单文案
     */
    @NonRESTful
    @GET("/gw/parentfastapp/api/app/homepage/v3/getBuyNewCourseOrderInfo")
    Observable<NewOrderModel> getNewOrder(@Query("studentId") String studentId);


    /**
     * 家长会预约
     */
    @NonRESTful
    @POST("/gw/parentfastapp/api/app/parentmeeting/v3/bookClass")
    Observable<ParentMeetingData> bookClass(
            @Query("studentId") String studentId,
            @Query("openClassId") String openClassId);
}
