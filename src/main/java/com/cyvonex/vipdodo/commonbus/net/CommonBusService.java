/*
 * Retrofit API declaring a single GET request for the server's device whitelist, emitted as an
 * Observable.
 */
package com.cyvonex.vipdodo.commonbus.net;

import com.dami.cyvonex.engine.network.response.CommonResponse;
import com.cyvonex.vipdodo.commonbus.bean.DeviceTypeModel;

import retrofit2.http.GET;

import rx.Observable;

public interface CommonBusService {

    @GET("/adult-gw/adult-app/api/dodo-app/device/whiteList")
    Observable<CommonResponse<DeviceTypeModel>> getServerDeviceType();
}
