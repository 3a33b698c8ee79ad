/*
 * Starts analytics reporting in the main process: events the Sensors SDK queued before this point
 * are handed to its sender.
 */
package pa;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class ReportManager {

    public static void start() {
        SensorsDataAPI.sharedInstance().flush();
    }
}
