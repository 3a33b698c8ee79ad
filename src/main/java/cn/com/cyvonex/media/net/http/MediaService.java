/*
 * Declares the Retrofit endpoints for the media module; each returns a BaseModle-wrapped result
 * as an Observable.
 */
package cn.com.cyvonex.media.net.http;

import cn.com.cyvonex.media.net.bean.RecordInfo;
import cn.com.cyvonex.media.net.bean.VideoSeenBean;

import com.cyvonex.study.network.BaseModle;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

public interface MediaService {
    //保存已读状态
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("api/android/pad/material/video/alreadySeen")
    Observable<BaseModle<VideoSeenBean>> getAlreadySeen(@QueryMap Map<String, Object> params);

    //录音信息
    @GET("api/android/pad/material/audio/getRecordInfo")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<BaseModle<RecordInfo>> getRecordInfo(@QueryMap Map<String, Object> params);
}
