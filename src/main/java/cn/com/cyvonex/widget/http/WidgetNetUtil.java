/*
 * Gives the widget features their Retrofit service on the app's configured base address.
 */
package cn.com.cyvonex.widget.http;

import config.NetworkConfigHolder;
import network.RetrofitManager;

public class WidgetNetUtil {

    public static WidgetService get() {
        return RetrofitManager.getInstance(NetworkConfigHolder.getBaseUrl("widget")).create(WidgetService.class);
    }
}
