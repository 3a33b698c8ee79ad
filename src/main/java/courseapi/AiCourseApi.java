/*
 * The AI course's cloud-config service (AicourseService), built once on the "common" base URL.
 */
package courseapi;

import com.cyvonex.studypad.aicourse.http.AicourseService;

import config.NetworkConfigHolder;
import network.RetrofitManager;

public class AiCourseApi {

    private static AicourseService service;

    public static synchronized AicourseService getInstance() {
        if (service == null) {
            service = RetrofitManager.getInstance(NetworkConfigHolder.getBaseUrl("common")).create(AicourseService.class);
        }
        return service;
    }
}
