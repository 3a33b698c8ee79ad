/*
 * Retrofit endpoints for home popups that claim vouchers and bind a WeChat account. Both are POST
 * requests that carry their arguments as query parameters, not a body.
 */
package com.cyvonex.vipdodo.home.popup.net;

import cn.com.cyvonex.engine.suits.vklogincore.net.BaseModel;

import java.util.ArrayList;

import me.zeyuan.lib.network.annotation.NonRESTful;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * @Description 弹屏接口
 */
public interface PopupService {

  /**
   * Retrofit adds one couponNos query parameter per list element.
   */
  @NonRESTful
  @POST("/api/app/homepage/provideVoucher")
  Observable<String> provideVoucher(@Query("studentId") String studentId, @Query("couponNos") ArrayList<String> couponNo);

  @POST("/gw/union-account/account/wechat/app/binding")
  Observable<BaseModel<Boolean>> bindWeChat(@Query("thirdPartyCode") String thirdPartyCode,
                                            @Query("appId") String appId);
}
