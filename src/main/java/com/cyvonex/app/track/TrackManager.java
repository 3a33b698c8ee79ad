/*
 * Starts the Sensors analytics SDK once per process; BaseApplication.init calls it before any
 * event is tracked. No server URL is configured, so events stay in the SDK's local store.
 */
package com.cyvonex.app.track;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class TrackManager {

    private static final TrackManager INSTANCE = new TrackManager();

    private boolean started = false;

    private TrackManager() {
    }

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (started) {
            return;
        }
        SensorsDataAPI.startWithConfigOptions(context.getApplicationContext(), new SAConfigOptions(""));
        started = true;
    }
}
