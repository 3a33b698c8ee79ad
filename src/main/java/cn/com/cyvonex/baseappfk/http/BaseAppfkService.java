/*
 * Retrofit endpoints of the base module: the camera-check clip upload and the adult's promise
 * sent instead of a passing clip. Both take the dialog's map as a JSON body.
 */
package cn.com.cyvonex.baseappfk.http;

import cn.com.cyvonex.baseappfk.bean.UploadingVideoBean;

import com.cyvonex.study.network.BaseModle;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface BaseAppfkService {

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/android/pad/recognition/uploadingVideo")
    Observable<BaseModle<UploadingVideoBean>> uploadingVideo(@Body Map<String, Object> params);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/android/pad/recognition/uploadingPromise")
    Observable<BaseModle> uploadingPromise(@Body Map<String, Object> params);
}
