/*
 * Analytics of the course screens' actions: onShare reports that a check-in card is being shared;
 * the course home reports taps on a banner, a topic, a topic tab and "all courses", and a lesson's
 * exchange link once routed.
 */
package activity;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

public class ActivityUtils {
    public static final String EVENT_SHARE = "share";

    public static void onShare(Activity activity) {
        Analytics.track(activity, EVENT_SHARE, new JSONObject());
    }

    public static void afterRoute(Context context) {
        Analytics.track(context, "course_exchange_click", new JSONObject());
    }

    public static void reportBannerClick(Context context) {
        Analytics.track(context, "course_banner_click", new JSONObject());
    }

    public static void trackAllCourseClick(Context context) {
        Analytics.track(context, "course_all_click", new JSONObject());
    }

    public static void trackTopicClick(Context context, String topicName) {
        Analytics.track(context, "course_topic_click", named(topicName));
    }

    public static void reportTopicTabClick(Context context, String topicName) {
        Analytics.track(context, "course_topic_tab_click", named(topicName));
    }

    private static JSONObject named(String topicName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("topic", topicName);
        } catch (JSONException ignored) {
        }
        return properties;
    }
}
