/*
 * Returns true only when DeviceUtils reports one of two exact, case-sensitive model strings
 * together with one exact brand string.
 */
package cn.com.cyvonex.widget.utils;

import com.cyvonex.study.utils.DeviceUtils;

public class BbkCompatibility {

    public static Boolean isBbkS3Devices(){
        return ("S3 Pro".equals(DeviceUtils.getSystemModel())
                || "S3 Prow".equals(DeviceUtils.getSystemModel()))
                && "EEBBK".equals(DeviceUtils.getDeviceBrand());
    }
}
