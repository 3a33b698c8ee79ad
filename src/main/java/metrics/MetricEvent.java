/*
 * Base for metric log messages: subclasses fill the shared JSON payload in their constructors, and
 * getContent serializes it.
 */
package metrics;

import cn.com.cyvonex.log.Message;

import org.json.JSONObject;

public abstract class MetricEvent extends Message {
    public JSONObject payload;

    public MetricEvent() {
        payload = new JSONObject();
    }

    @Override
    public String getContent() {
        // Gives an empty string if a caller has set payload to null.
        return payload == null ? "" : payload.toString();
    }
}
