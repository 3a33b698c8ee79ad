/*
 * Retrofit service for the gateway endpoints that fetch parent and children account data, query a
 * student's payment and trial status, sign up by mobile and verify code, and refresh the token.
 * Each endpoint returns an RxJava 1 Observable.
 */
package com.cyvonex.app.account.supervisor.net.services;

import com.cyvonex.app.account.supervisor.model.PayTrailStatus;
import com.cyvonex.app.account.supervisor.net.bean.AuthInfo;
import com.cyvonex.app.account.supervisor.net.bean.BabysDataBean;
import com.cyvonex.app.account.supervisor.net.serverbeans.AuthInfoBean;

import me.zeyuan.lib.network.annotation.NonRESTful;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface UserService {
  /**
   * Also sent as the analytics payload by CheckAndGetAccountManager, so changing this path changes
   * both the request and the logged value.
   */
  String getBabysInfoListURL = "/gw/parentfastapp/api/app/homepage/v3/getBabysInfoList";

  @NonRESTful
  @GET(getBabysInfoListURL)
  Observable<BabysDataBean> checkAndGetAccount();

  @NonRESTful
  @GET("/gw/parentfastapp/api/app/homepage/v3/getStudentPay")
  Observable<Boolean> queryStudentPayStatus(@Query("studentId") String studentId);

  @NonRESTful
  @GET("/gw/parentfastapp/api/app/homepage/v5/getStudentPayAndTrial")
  Observable<PayTrailStatus> queryStudentPayTrailStatus(@Query("studentId") String studentId,
      @Query("adultIdentify") String adultIdentify);

  /**
   * The wire names differ from the parameter names: phone is sent as mobile, otp as verifyCode and
   * referrer as referee.
   */
  @NonRESTful
  @FormUrlEncoded
  @POST("/gw/parentfastapp/api/mobile/user/appSignup")
  Observable<AuthInfoBean> signUp(
      @Field("mobile") String phone,
      @Field("verifyCode") String otp,
      @Field("referee") String referrer,
      @Field("age") String age,
      @Field("channelId") String channelId,
      @Field("channelKeyword") String channelKeyword);

  @NonRESTful
  @GET("/gw/parentfastapp/api/mobile/user/refreshToken")
  Observable<AuthInfo.DataBean> refreshToken();

}
