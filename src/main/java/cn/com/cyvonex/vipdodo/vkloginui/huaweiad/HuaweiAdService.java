/*
 * Retrofit declaration that POSTs a ready request body to a fixed path, emitting the parsed
 * HuaweiAdBean.
 */
package cn.com.cyvonex.vipdodo.vkloginui.huaweiad;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface HuaweiAdService {

    @POST("/gw/activity-api/api/activity/advBehavior/upload/ocpc")
    Observable<HuaweiAdBean> appEventUpload(@Body RequestBody body);
}
