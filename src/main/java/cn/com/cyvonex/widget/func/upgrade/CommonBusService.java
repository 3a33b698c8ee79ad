/*
 * Retrofit declaration of one GET call that fetches the popup list for a student id as an RxJava 1
 * Observable.
 */
package cn.com.cyvonex.widget.func.upgrade;

import cn.com.cyvonex.widget.func.upgrade.bean.PadUpgradeBean;

import com.dami.cyvonex.engine.network.response.CommonListResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CommonBusService {
    @GET("/adult-gw/adult-app/api/dodo-app/mine/getAppPopupList")
    Observable<CommonListResponse<PadUpgradeBean>> getAppHomePagePopupListByStudent(@Query("studentId") String studentId);
}
