/*
 * Records page launch timing as a pageLaunch metric; the two constructors differ only in whether
 * appLaunchTime is included.
 */
package metrics;

import org.json.JSONException;

public class PageLaunchMetric extends MetricEvent {

    public PageLaunchMetric(String className, String router, long pageLaunchTime, long appLaunchTime, long pageRenderTime) {
        super();
        try {
            // Null names are left out instead of stored, so consumers must tolerate a missing
            // className or router key.
            if (className != null) payload.put("className", className);
            if (router != null) payload.put("router", router);
            payload.put("pageLaunchTime", pageLaunchTime);
            payload.put("appLaunchTime", appLaunchTime);
            payload.put("pageRenderTime", pageRenderTime);
        } catch (JSONException e) {

        }
    }

    /**
     * Used when there is no app launch time, so the payload simply has no appLaunchTime key.
     */
    public PageLaunchMetric(String className, String router, long pageLaunchTime, long pageRenderTime) {
        super();
        try {
            if (className != null) payload.put("className", className);
            if (router != null) payload.put("router", router);
            payload.put("pageLaunchTime", pageLaunchTime);
            payload.put("pageRenderTime", pageRenderTime);
        } catch (JSONException e) {

        }
    }

    @Override
    public String getType() {
        return "pageLaunch";
    }
}
