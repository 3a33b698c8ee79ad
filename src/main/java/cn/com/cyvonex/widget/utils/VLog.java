/*
 * Static logging entry points that write nothing to a log and only report analytics. Every
 * three-argument level method forwards to sensor, which sends an event only when shouldSensor is
 * true and the tag equals one of two stored tags. The tags live in process-wide static fields, so
 * a setter call changes matching for every later log call from anywhere.
 */
package cn.com.cyvonex.widget.utils;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;

import java.util.HashMap;
import java.util.Map;

public class VLog {

    public static void d(String tag, String msg, boolean shouldSensor) {
        sensor(tag, msg, shouldSensor);
    }

    public static void e(String tag, String msg, boolean shouldSensor) {
        sensor(tag, msg, shouldSensor);
    }

    public static void i(String tag, String msg, boolean shouldSensor) {
        sensor(tag, msg, shouldSensor);
    }

    public static void v(String tag, String msg, boolean shouldSensor) {
        sensor(tag, msg, shouldSensor);
    }

    public static void w(String tag, String msg, boolean shouldSensor) {
        sensor(tag, msg, shouldSensor);
    }


    /**
     * Maps the stored class-control tag to the course-page class_control event and the replay tag
     * to the playback replay_control event, each with the message under state_msg. Any other tag,
     * or shouldSensor false, sends nothing.
     */
    private static void sensor(String tag, String msg, boolean shouldSensor) {
        if (shouldSensor) {
            if (sClassControlTag.equals(tag)) {
                Map<String, String> param = new HashMap<>();
                param.put("state_msg", msg);
                SensorHelper.sensorsTrigger("study_center_webview_aicourse", "class_control", param);
            } else if (sReplayControlTag.equals(tag)) {
                Map<String, String> param = new HashMap<>();
                param.put("state_msg", msg);
                SensorHelper.sensorsTrigger("study_center_webview_backplay", "replay_control", param);
            }
        }
    }

    /**
     * Defaults used until setClassControlTag or setReplayControlTag replaces them; a tag is
     * matched by exact equals, so case or spacing differences never match.
     */
    private static String sClassControlTag = "EmptyPlayer";
    private static String sReplayControlTag = "ReplayVideoControl";

    public static void setClassControlTag(String classControlTag) {
        sClassControlTag = classControlTag;
    }

    public static void setReplayControlTag(String replayControlTag) {
        sReplayControlTag = replayControlTag;
    }


    public static void d(String tag, String msg) {

    }

    public static void e(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void v(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }

}
