/*
 * Builds and sends a "page_trigger_viptrack" analytics event: properties are gathered on a
 * Builder, build() adds the event id, and track sends them through Analytics.track unless the
 * context is null.
 */
package track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

public class PageTriggerTrack {
    public static final String EVENT_NAME  = "page_trigger_viptrack";
    public static final String EVENT_ID_KEY = "event_id";

    public JSONObject properties;

    public PageTriggerTrack(JSONObject properties){
        this.properties = properties;
    }
    public void track(Context context) {
        if (context == null) {
            return;
        }
        Analytics.track(context, EVENT_NAME, properties);
    }

    public static class Builder {
        public JSONObject properties = new JSONObject();
        public String eventId;

        public Builder(String eventId) {
            this.eventId = eventId;
        }

        public static Builder create(String eventId) {
            return new Builder(eventId);
        }

        public PageTriggerTrack build() {
            try {
                // Calling build twice puts event_id again and returns two events that share one
                // JSONObject; a JSONException from this put is printed and the event is still
                // built without the id.
                properties.put(EVENT_ID_KEY, eventId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new PageTriggerTrack(properties);
        }

        public Builder put(String key, Object value){
            try {
                properties.put(key,value);
            } catch (JSONException e) {
            }
            return this;
        }

    }
}
