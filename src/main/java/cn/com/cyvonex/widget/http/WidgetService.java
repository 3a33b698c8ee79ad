/*
 * Retrofit endpoints for the widget features: upgrade info, expired-replay tips, task sign-up and
 * award, feedback configuration, and the two calls of the file upload flow. Each GET call takes
 * its parameters as a query map and returns an Observable wrapping BaseModle. getUploadAccessToken
 * takes the JSON body built by UploadManagerV2, and its response must carry an access token and
 * keys before any upload starts.
 */
package cn.com.cyvonex.widget.http;

import cn.com.cyvonex.widget.func.photo.bean.FileAccessTokenResultBean;
import cn.com.cyvonex.widget.http.bean.ActivitySignUp;
import cn.com.cyvonex.widget.http.bean.AwardResponseBean;
import cn.com.cyvonex.widget.http.bean.FeedBackBean;
import cn.com.cyvonex.widget.http.bean.PlaybackTipsBean;
import cn.com.cyvonex.widget.http.bean.UpgradeBean;

import com.cyvonex.study.network.BaseModle;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 控件 Service
 */
public interface WidgetService {

  /**
   * 根据app更新策略获取app更新信息
   */
  @Headers({"Content-Type: application/json", "Accept: application/json"})  //需要添加头
  @GET("api/apptest/getUpgradePopupInfoForJJByVnAndOs")
  Observable<BaseModle<UpgradeBean>> getUpgrade(@QueryMap Map<String, Object> params);


  /**
   * Uses the same JSON headers and query-map parameters as getUpgrade, though a GET call sends no
   * body.
   */
  @Headers({"Content-Type: application/json", "Accept: application/json"})
  @GET("api/px/homepage/expireReplayCheck")
  Observable<BaseModle<PlaybackTipsBean>> getPlaybackTips(@QueryMap Map<String, Object> params);

  /**
   * Retrofit reads the annotations regardless of their order, so this method is declared like the
   * other homepage task calls.
   */
  @GET( "api/android/pad/homepage/task/signUp")
  @Headers({ "Content-Type: application/json", "Accept: application/json" })
  Observable<BaseModle<ActivitySignUp>> activitySignUp (@QueryMap Map<String, Object> params);

  /**
   * 领取奖励
   */
  @GET( "api/android/pad/homepage/task/award/receive")
  @Headers({ "Content-Type: application/json", "Accept: application/json" })
  Observable<BaseModle<AwardResponseBean>> receiveAward (@QueryMap Map<String, Object> params);

  /**
   * The feedback configuration is fetched with the same JSON headers and query-map parameters as
   * the other GET calls.
   */
  @GET("api/android/pad/handler/getFeedBackConfig")
  @Headers({"Content-Type: application/json", "Accept: application/json"})
  Observable<BaseModle<FeedBackBean>> getFeedBackConfig(@QueryMap Map<String, Object> params);



  /**
   * 获取图片上传AccessToken
   */
  @POST("api/android/pad/material/common/getToken")
  Observable<BaseModle<FileAccessTokenResultBean>> getUploadAccessToken(@Body RequestBody requestBody);


  /**
   * 文件上传成功回调
   */
  @POST("api/android/pad/material/common/uploadCallBack")
  Observable<BaseModle<HashMap<String,String>>> getRelVosFileUrl(@Body RequestBody requestBody);

}
