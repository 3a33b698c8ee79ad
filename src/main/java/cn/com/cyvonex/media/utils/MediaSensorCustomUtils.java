/*
 * Reports media playback events to analytics. Each public method builds a property map with the
 * caller's description and media URL, then fires a named event through
 * SensorHelper.sensorsTrigger. The status variant first turns the numeric play state into a
 * readable label.
 */
package cn.com.cyvonex.media.utils;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;

import java.util.HashMap;

public class MediaSensorCustomUtils {

    public static void onPlayMedia(String customDesc, String mediaUrl, String msg) {
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("media_message", customDesc);
        mHashMap.put("media_url", mediaUrl);
        SensorHelper.sensorsTrigger("study_center_play_media", msg, mHashMap);
    }


    public static void onPlayStatus(String customDesc, String mediaUrl, int playState){
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("media_message", customDesc);
        mHashMap.put("media_url", mediaUrl);
        SensorHelper.sensorsTrigger("study_center_play_media_status", getPlayStatus(playState), mHashMap);
    }


    /**
     * Codes 0–3 and 5–7 map to fixed labels. Code 4, negative values and any other number fall
     * through to the catch-all label returned after the switch.
     */
    private static String getPlayStatus(int playState){
        switch (playState){
            case 0: return "初始状态";
            case 1: return "资源请求、准备中";
            case 2: return "播放中";
            case 3: return "缓冲中";
            case 5: return "暂停";
            case 6: return "自动播放结束";
            case 7: return "发生错误";
        }
        return "其他状态";
    }


}
