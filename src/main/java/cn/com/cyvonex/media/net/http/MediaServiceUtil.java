/*
 * Gives the media features their Retrofit service on the app's configured base address.
 */
package cn.com.cyvonex.media.net.http;

import config.NetworkConfigHolder;
import network.RetrofitManager;

public class MediaServiceUtil {

    public static MediaService get() {
        return RetrofitManager.getInstance(NetworkConfigHolder.getBaseUrl("media")).create(MediaService.class);
    }
}
