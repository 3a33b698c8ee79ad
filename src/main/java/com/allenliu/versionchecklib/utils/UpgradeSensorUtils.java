/*
 * Static helpers that report upgrade-download events through SensorHelper.sensorsTrigger: a
 * download error, the download start and its completion. Each sends a fixed event id, and only the
 * error event also passes a description string.
 */
package com.allenliu.versionchecklib.utils;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;

public class UpgradeSensorUtils {

    /**
     * study_center_upgrade_down_error_null
     *
     */
    public static void onDownError() {
        SensorHelper.sensorsTrigger("study_center_upgrade_down_error_null","更新下载进度异常",null);
    }

    /**
     * study_center_pad_app_v3_dowmload_start
     */
    public static void startUpgrad() {
        SensorHelper.sensorsTrigger("study_center_pad_app_v3_dowmload_start",null);
    }

    /**
     * study_center_pad_app_v3_dowmload_done
     */
    public static void upgradeSuccess() {
        SensorHelper.sensorsTrigger("study_center_pad_app_v3_dowmload_done" ,null);
    }
}
