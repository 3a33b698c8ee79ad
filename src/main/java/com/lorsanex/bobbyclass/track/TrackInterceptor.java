/*
 * Filters analytics events before the Sensors SDK sends them, through one shared instance.
 * onTrackEvent allows three kinds of event. The first is an event that already has an "event_id_"
 * property. The second is an app-launch event. The third is a "page_trigger_viptrack" or
 * "page_click_viptrack" event whose "event_id" is in trackedEventIds. For an allowed event, the
 * "event_id" property is renamed to "event_id_". Every other event is blocked.
 */
package com.lorsanex.bobbyclass.track;

import cn.com.cyvonex.widget.utils.VLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackInterceptor implements SensorsDataTrackEventCallBack {

    public static final String TAG = "TrackInterceptor";

    /**
     * Launch events are let through regardless of their properties.
     */
    public final List<String> appLaunchEvents = new ArrayList<String>() {{
        add("app_kid_didfinishlaunching");
        add("app_kid_didfinishlaunching_first");
    }};

    /**
     * Only checked for the two viptrack event names; any other event name ignores this list.
     */
    public final List<String> trackedEventIds = new ArrayList<String>() {{
        add("study_center_index_tab_click");// 点击tab
        add("study_center_v4_all_courseview_subjectclick");// 科目点击
        add("study_center_v4_all_courseview_coursetype_click");// 课程类型点击
        add("study_center_v4_all_courseview_courseplanet_click");
        add("study_center_pad_sl_lesson_button_click");
        add("study_center_subpage_course_road_click");
        add("study_center_subpage_course_road_more_click");
        add("study_center_index_classinfo_click");
        add("study_center_index_enterclass_click");
        add("study_center_index_classtask_click");
        add("study_center_pad_app_v3_subpage_dp_click");
        add("study_center_pad_app_v3_subpage_dp_classroom");
        add("study_center_index2_enter_click");
        add("study_center_index3_myworks_enter_click");
        add("study_center_index3_mythumbup_enter_click");
        add("study_center_index3_banner_click");
        add("study_center_index3_function_enter_click");
        add("study_center_index_userinfo_enter_click");
        add("study_center_pad_app_v3_subpage_pi_click");
        add("study_center_swithstudent");
        add("learningcenter_honorhall_enterclick");
        add("study_center_pad_protecteyes_button_click");
        add("study_center_index_course_enter_click");
        add("study_center_index_activitytask_enter_click");
        add("study_center_index_messagecenter_enter_click");
        add("study_center_index_refresh_click");
        add("study_center_index_window_click");
        add("study_center_index_paradise_enter_click");
        add("harmony_system_version");
        add("study_center_playback_overdue_show");
        add("Lc_Achievement_Certificate_Click");
        add("Lc_Achievement_medal_Click");
        add("study_center_router");
        add("study_center_router_fail");
        add("study_center_index_enterclass_youxuan_click");
        add("study_center_index_enterclass_play_video");
    }};

    public final List<String> reservedEventNames = new ArrayList<String>() {};

    private TrackInterceptor() {}

    /**
     * Holder-class singleton: the JVM creates the instance once, when getInstance first touches
     * InstanceHolder.
     */
    public static final class InstanceHolder {
        public static final TrackInterceptor instance = new TrackInterceptor();

        private InstanceHolder() {}
    }

    public static TrackInterceptor getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public boolean onTrackEvent(String eventName, JSONObject eventProperties) {
        VLog.i(TAG, "onTrackEvent eventName:" + eventName + " eventProperties:" + eventProperties.toString());
        try {
            // Worked case: "page_click_viptrack" with event_id "study_center_router" and no
            // "event_id_" starts false, becomes true through the list match, and then has its id
            // moved to "event_id_". The same event with an unlisted event_id stays false and is
            // blocked.
            boolean allowEventPush = eventProperties.has("event_id_");
            if (appLaunchEvents.contains(eventName)) {
                allowEventPush = true;
            } else if (eventName.equals("page_trigger_viptrack") || eventName.equals("page_click_viptrack")) {
                if (eventProperties.has("event_id")) {
                    String key = eventProperties.getString("event_id");
                    if (trackedEventIds.contains(key)) {
                        allowEventPush = true;
                    }
                }
            }

            if (allowEventPush && eventProperties.has("event_id")) {
                // The rename means an event that passes once carries "event_id_", which lets it
                // pass the first check on any later call.
                eventProperties.put("event_id_", (String) eventProperties.remove("event_id"));
            }
            return allowEventPush;
        } catch (JSONException e) {
            VLog.e(TAG, "trackEvent interceptor exception:" + e.getLocalizedMessage());
            // A JSON read or write error blocks the event rather than sending it half-processed.
            return false;
        }
    }
}
