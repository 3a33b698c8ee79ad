/*
 * Builds and sends a "page_click_viptrack" analytics event: callers collect properties on a
 * Builder, build() stamps the event id into them, and track hands the event name and properties to
 * Analytics.track.
 */
package track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

public class PageClickTrack {
    public static final String EVENT_NAME  = "page_click_viptrack";
    public static final String EVENT_ID_KEY = "event_id";

    public JSONObject properties;

    public PageClickTrack(JSONObject properties){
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

        public PageClickTrack build() {
            try {
                // event_id is written last, so it overwrites any "event_id" given through put; the
                // built event holds this same JSONObject, so later put calls on the builder still
                // change it.
                properties.put(EVENT_ID_KEY, eventId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new PageClickTrack(properties);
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
