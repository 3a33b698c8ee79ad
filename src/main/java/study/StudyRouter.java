/*
 * Analytics of the WeChat bind popup: its confirm and close clicks, each with the binding state
 * the popup showed (0 unbound, 1 bound); of the coupon popup: shown, and which button was
 * clicked; and of the studying tab: seen, and its first scroll.
 */
package study;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

public class StudyRouter {
    public static final String EVENT_CONFIRM_CLICK = "wechat_bind_confirm_click";
    public static final String EVENT_CLOSE_CLICK = "wechat_bind_close_click";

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

    private static void track(Context context, String event, int bindingStatus) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("binding_status", bindingStatus);
        } catch (JSONException ignored) {
        }
        Analytics.track(context, event, properties);
    }
}
