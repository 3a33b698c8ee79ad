/*
 * Retrofit service that posts the given map as URL-encoded form fields to the password-check path
 * and returns an Observable yielding an AdultCheckBean.
 */
package com.lorsanex.bobbyclass.adult.net.service;

import com.lorsanex.bobbyclass.adult.net.bean.AdultCheckBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface  AdultService {
    /**
     * 家长密码验证接口
     */
    @POST("account/login/checkPassword")
    @FormUrlEncoded
    Observable<AdultCheckBean> checkPassword(@FieldMap Map<String, Object> params);
}
