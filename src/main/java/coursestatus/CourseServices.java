/*
 * Builds one shared CourseNetService when the class first loads, using Retrofit set up with the
 * "common" base URL.
 */
package coursestatus;

import com.cyvonex.vipdodo.course.net.CourseNetService;

import config.NetworkConfigHolder;
import network.RetrofitManager;

public class CourseServices {
    public static CourseNetService courseNetService;
    static {
        courseNetService = RetrofitManager.getInstance(
                NetworkConfigHolder
                        .getBaseUrl("common"))
                .create(CourseNetService.class);
    }
}
