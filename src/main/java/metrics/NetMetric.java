/*
 * Records one network request as a metric of type net by copying request, upload and download
 * figures into the inherited JSON payload.
 */
package metrics;

import me.zeyuan.lib.network.Tracker;

import org.json.JSONException;

public class NetMetric extends MetricEvent {

    /**
     * Any of the three info objects may be null, and then its keys are left out entirely; the
     * protocol argument is not stored.
     */
    public NetMetric(Tracker.RequestInfo req, Tracker.UploadInfo up, Tracker.DownloadInfo down, String protocol) {
        super();
        // JSONException is swallowed, so a put that fails leaves the payload with only the keys
        // written before it.
        try {
            if (null != req) {
                payload.put("url", req.url == null ? "" : req.url);
                payload.put("statuscode", req.statusCode);
                payload.put("method", req.method == null ? "" : req.method);
                payload.put("rtt", req.rtt);
            }
            if (null != up) {
                payload.put("upsize", up.size);
            }
            if (null != down) {
                payload.put("downsize", down.size);
                payload.put("requestTime", down.requestTime);
                payload.put("responseTime", down.responseTime);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Unlike the tracker-based constructor, this one always writes every key, storing null numbers
     * as 0 and null strings as empty; for example, a null rtt is stored as 0. The protocol
     * argument is ignored here too.
     */
    public NetMetric(String url, String method, Integer statusCode,
                     Long rtt, Long up, Long down, String protocol) {
        super();
        try {
            payload.put("url", url == null ? "" : url);
            payload.put("statuscode", statusCode == null ? 0 : statusCode);
            payload.put("method", method == null ? "" : method);
            payload.put("rtt", rtt == null ? 0 : rtt);
            payload.put("upsize", up == null ? 0 : up);
            payload.put("downsize", down == null ? 0 : down);
        } catch (JSONException e) {

        }
    }

    @Override
    public String getType() {
        return "net";
    }
}
