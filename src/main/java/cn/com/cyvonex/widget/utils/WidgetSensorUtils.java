/*
 * Builds parameter maps and sends analytics events for upgrade prompts, file uploads, expired
 * playback dialogs, task-detail clicks and a download click. Each method picks a fixed event id
 * (or one from a bean) and passes it to SensorHelper as a trigger or a click. Null beans either
 * send an event with an empty map or send nothing, depending on the method.
 */
package cn.com.cyvonex.widget.utils;

import android.text.TextUtils;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.widget.bean.TaskDetailBean;
import cn.com.cyvonex.widget.http.bean.UpgradeBean;

import java.util.HashMap;
import java.util.Map;

public class WidgetSensorUtils {

    /**
     * pad:升级提示弹窗展示
     */
    public static void onUpgradeShow(UpgradeBean upgradeBean) {
        // A null bean still sends the trigger event, just with an empty map.
        Map<String, String> params = new HashMap<>();
        if (upgradeBean != null) {
            String type = upgradeBean.forceUpgrade ? "强制弹窗" : "普通弹窗";
            params.put("type", type);
            params.put("str1", upgradeBean.versionName);
        }
        SensorHelper.sensorsTrigger("study_center_app_upgrade_trigger", null, params);
    }

    /**
     * pad:执行升级按钮的点击动作
     */
    public static void onUpgradeClick(UpgradeBean upgradeBean, String from) {
        // A null bean sends nothing; otherwise from == 1 chooses the upgrade-click event and any
        // other value chooses the check-upgrade-click event.
        if (upgradeBean == null) {
            return;
        }
        // 按升级来源区分两类点击事件
        String event_id = upgradeBean.from == 1
                ? "study_center_app_upgrade_click"
                : "study_center_app_check_upgrade_click";
        Map<String, String> params = new HashMap<>();
        params.put("content_title", from);
        params.put("str1", upgradeBean.versionName);

        SensorHelper.sensorsClick(event_id, null, params);
    }

    /**
     * pad:不再提示触发的动作
     */
    public static void onUpgradeCheckClick(String version) {
        Map<String,String> params=new HashMap<>();
        // The version is appended to a fixed prefix, so a null version is sent as the text "null".
        params.put("str1","不再提示版本:"+version);
        SensorHelper.sensorsClick("study_center_app_upgrade_nomore_click",null,params);
    }

    /**
     * pad:文件上传
     */
    public static void uploadFile(String fromPage, String type) {
        // An empty or null type leaves params null, so the event goes out with no map at all
        // rather than an empty one.
        Map<String, String> params = null;
        if (!TextUtils.isEmpty(type)) {
            params = new HashMap<>();
            params.put("desc", type);
        }
        SensorHelper.sensorsTrigger("study_center_upload_file", fromPage, params);
    }


    public static void onPlaybackDialogShow(long extResId) {
        // The resource id is sent in string form as the second argument, where other methods pass
        // a page or content title.
        SensorHelper.sensorsTrigger("study_center_playback_overdue_show", String.valueOf(extResId), null);
    }


    /**
     * 点击任务详情按钮
     */
    public static void clickTaskDetailBtn(TaskDetailBean.BuryingPointBean buryingPointBean) {
        if (buryingPointBean == null) {
            return;
        }

        // content_id is stringified, so a numeric id of 42 is sent as "42"; the event id and
        // content argument also come from the bean.
        Map<String, String> param = new HashMap<>();
        param.put("content_title", buryingPointBean.content_title);
        param.put("type", buryingPointBean.type);
        param.put("behavior", buryingPointBean.behavior);
        param.put("content_id", String.valueOf(buryingPointBean.content_id));

        SensorHelper.sensorsClick(buryingPointBean.event_id, buryingPointBean.content, param);

    }

    /**
     * 点击下载按钮
     */
    public static void clickUpgrade() {
        // Uses the two-argument trigger overload, so no parameter map is sent.
        SensorHelper.sensorsTrigger("study_center_pad_app_v3_dowmload_click", null);
    }
}
