/*
 * Builds and sends the "$pageview" analytics event: a Builder gathers properties, build() adds the
 * page URL under "$url", and track passes them to Analytics.track when a context is given.
 */
package track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

public class PageViewTrack {
    public static final String EVENT_NAME  = "$pageview";

    public JSONObject properties;

    public PageViewTrack(JSONObject properties){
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
        public String url;

        public Builder(String url) {
            this.url = url;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        public PageViewTrack build() {
            try {
                properties.put("$url", url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new PageViewTrack(properties);
        }

        public Builder put(String key, Object value){
            try {
                // A pair whose put throws JSONException is dropped silently and the builder is
                // still returned for chaining; with org.json a null value removes the key instead
                // of storing it.
                properties.put(key,value);
            } catch (JSONException e) {
            }
            return this;
        }

    }
}
