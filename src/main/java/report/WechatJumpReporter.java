/*
 * Reports that the add-WeChat guide opened WeChat, as one analytics event.
 */
package report;

import android.content.Context;

import org.json.JSONObject;

import analytics.Analytics;

public class WechatJumpReporter {
    public static final String EVENT_WECHAT_JUMP = "add_wechat_jump_success";

    public static void report(Context context) {
        Analytics.track(context, EVENT_WECHAT_JUMP, new JSONObject());
    }
}
