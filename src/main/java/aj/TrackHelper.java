/*
 * Reports an exposure of an item that carries an analytics point and a trace id (the recommend
 * banner's ads) as a Sensors event of that point's name.
 */
package aj;

import com.cyvonex.study.utils.ApplicationHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackHelper {
    public static void track(String buryPoint, String traceId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("trace_id", traceId);
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance(ApplicationHelper.getAppContext()).track(buryPoint, properties);
    }
}
