/*
 * The learning-plan request of LearningPlanService: the link of the current student's plan
 * confirmation page ("" when there is none to confirm). The code names no path for it: it follows
 * the sibling parent-app services' pattern (/gw/parentfastapp/api/app/<module>/v3/...).
 */
package api;

import com.cyvonex.app.net.api.NetClientFactory;

import me.zeyuan.lib.network.annotation.NonRESTful;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public class LearningPlanApi {

    public interface Service {
        @NonRESTful
        @GET("/gw/parentfastapp/api/app/learningplan/v3/getConfirmUrl")
        Observable<String> getConfirmUrl(@Query("studentId") String studentId);
    }

    public static Observable<String> getConfirmUrl(String studentId) {
        return NetClientFactory.getClient().create(Service.class).getConfirmUrl(studentId);
    }
}
