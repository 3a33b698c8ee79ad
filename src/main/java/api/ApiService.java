/*
 * The pad home's backend calls (course cards, the kid's header info, the course list), on the
 * app's base URL; getInstance gives the one Retrofit service.
 */
package api;

import com.lorsanex.bobbyclass.home.func.allcourse.bean.PlanetsForJJBean;
import com.cyvonex.study.network.BaseModle;

import java.util.Map;

import config.NetworkConfigHolder;
import io.reactivex.Observable;
import network.RetrofitManager;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiService {

    static ApiService getInstance() {
        return Holder.SERVICE;
    }

    @GET("/api/android/pad/home/getPlanetsForJJ")
    Observable<BaseModle<PlanetsForJJBean>> getPlanetsForJJ(@QueryMap Map<String, Object> params);

    final class Holder {
        static final ApiService SERVICE = RetrofitManager.getInstance(NetworkConfigHolder.getBaseUrl("common"))
                .create(ApiService.class);
    }
}
