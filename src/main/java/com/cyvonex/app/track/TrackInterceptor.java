/*
 * Hands BaseApplication the Sensors event filter. The filter itself is the app's
 * com.lorsanex.bobbyclass.track.TrackInterceptor; this class only gives it out as the callback.
 */
package com.cyvonex.app.track;

import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;

public class TrackInterceptor {

    public static SensorsDataTrackEventCallBack getEventCallback() {
        return com.lorsanex.bobbyclass.track.TrackInterceptor.getInstance();
    }
}
