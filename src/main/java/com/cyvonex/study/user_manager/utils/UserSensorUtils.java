/*
 * Thin wrappers that report taps on not-logged-in entry points through SensorHelper.sensorsClick,
 * passing the item type for one event and nothing for the library event.
 */
package com.cyvonex.study.user_manager.utils;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;

public class UserSensorUtils {

    public static void onNotLoginItemClick(String type){
        SensorHelper.sensorsClick("study_center_pad_app_v3_index_uer_click", type, null);
    }

    public static void onNotLoginLibraryItemClick(){
        SensorHelper.sensorsClick("study_center_pad_app_v3_index_udl_click", null, null);
    }
}
