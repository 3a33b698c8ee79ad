/*
 * Analytics of the WeChat bind popup: its confirm and close clicks, each with the binding state
 * the popup showed (0 unbound, 1 bound); of the coupon popup: shown, and which button was
 * clicked; of the studying tab: seen, and its first scroll; and of the discovering tab: seen, its
 * banners, new-order strip, video, open-class and recommendation cards (shown and clicked).
 */
package study;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

/**
 * Every method ends in Analytics.track with an event name and a JSONObject of properties, and
 * events with nothing to add send an empty object. Item events go through event, which stores an
 * id as content_id plus an optional position. The WeChat bind clicks go through track, which
 * stores the binding status.
 */
public class StudyRouter {
    public static final String EVENT_CONFIRM_CLICK = "wechat_bind_confirm_click";
    public static final String EVENT_CLOSE_CLICK = "wechat_bind_close_click";

    /**
     * bindingStatus is sent as a number under binding_status, as given; no check limits it to 0 or
     * 1.
     */
    public static void trackConfirmClick(Context context, int bindingStatus) {
        track(context, EVENT_CONFIRM_CLICK, bindingStatus);
    }

    public static void trackCloseClick(Context context, int bindingStatus) {
        track(context, EVENT_CLOSE_CLICK, bindingStatus);
    }

    public static void trackCouponPopupShow(Context context) {
        Analytics.track(context, "coupon_popup_show", new JSONObject());
    }

    public static void trackCouponPopupClick(Context context, String button) {
        JSONObject properties = new JSONObject();
        try {
            // put declares JSONException; ignoring it still sends the event, without the button if
            // it was thrown.
            properties.put("button", button);
        } catch (JSONException ignored) {
        }
        Analytics.track(context, "coupon_popup_click", properties);
    }

    public static void onStudyTabSeen(Context context) {
        Analytics.track(context, "study_tab_show", new JSONObject());
    }

    public static void onFirstScroll(Context context) {
        Analytics.track(context, "study_tab_first_scroll", new JSONObject());
    }

    public static void reportPageSeen(Context context) {
        Analytics.track(context, "discovering_tab_show", new JSONObject());
    }

    public static void reportBannerClick(Context context, String id, int position) {
        // The int position becomes a string, so position 3 is sent as "3".
        event(context, "discovering_banner_click", id, String.valueOf(position));
    }

    public static void reportNewOrderClick(Context context) {
        Analytics.track(context, "discovering_new_order_click", new JSONObject());
    }

    public static void trackExposure(Context context, String position, String buryPoint) {
        // The bury point is sent as content_id and the position as given, the same two properties
        // trackClick sends.
        event(context, "discovering_recommend_show", buryPoint, position);
    }

    public static void trackClick(Context context, String position, String buryPoint) {
        event(context, "discovering_recommend_click", buryPoint, position);
    }

    public static void onVClassItemClick(Context context) {
        Analytics.track(context, "discovering_vclass_click", new JSONObject());
    }

    public static void onVClassMoreClick(Context context) {
        Analytics.track(context, "discovering_vclass_more_click", new JSONObject());
    }

    public static void onVideoDetailBtnClick(Context context) {
        Analytics.track(context, "discovering_video_detail_click", new JSONObject());
    }

    public static void onVideoMoreClick(Context context) {
        Analytics.track(context, "discovering_video_more_click", new JSONObject());
    }

    public static void onActivityVideoClick(Context context, String id) {
        // With a null position, putOpt leaves position out, so only content_id is sent.
        event(context, "discovering_activity_video_click", id, null);
    }

    public static void onVideoClick(Context context, String id) {
        event(context, "discovering_video_click", id, null);
    }

    public static void onVideoCardClick(Context context) {
        Analytics.track(context, "discovering_video_card_click", new JSONObject());
    }

    /** An event about one item: its id and, when given, its position. */
    private static void event(Context context, String event, String id, String position) {
        JSONObject properties = new JSONObject();
        try {
            // A null id removes the key, so the event goes out without content_id.
            properties.put("content_id", id);
            properties.putOpt("position", position);
        } catch (JSONException ignored) {
        }
        Analytics.track(context, event, properties);
    }

    /**
     * Same shape as event but with one numeric property; confirm and close differ only in event
     * name.
     */
    private static void track(Context context, String event, int bindingStatus) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("binding_status", bindingStatus);
        } catch (JSONException ignored) {
        }
        Analytics.track(context, event, properties);
    }
}
