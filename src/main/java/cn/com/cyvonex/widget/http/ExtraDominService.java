/*
 * Retrofit service for the guardian domain; its switch endpoint takes arbitrary query parameters
 * and returns a GuardianCourse.
 */
package cn.com.cyvonex.widget.http;

import cn.com.cyvonex.widget.http.bean.GuardianCourse;

import com.cyvonex.study.network.BaseModle;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ExtraDominService {

    @GET("/api/guardian/getSwitch")
    Observable<BaseModle<GuardianCourse>> getGuardSwitch(@QueryMap Map<String, Object> params);
}
