/*
 * Records how long a web page took to load as a webViewLoad metric.
 */
package metrics;

import org.json.JSONException;

public class WebViewLoadMetric extends MetricEvent {

    public WebViewLoadMetric(String className, long loadTime) {
        super();
        try {
            // The className argument is stored under the url key, and a null value leaves that key
            // absent.
            payload.put("url", className);
            payload.put("loadTime", loadTime);
        } catch (JSONException e) {

        }
    }

    @Override
    public String getType() {
        return "webViewLoad";
    }
}
