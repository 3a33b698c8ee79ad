/*
 * Decides whether the device gets the phone treatment (true) or the tablet treatment (false) and
 * caches that answer in cachedPhone. detectPhone tries, in order, a fixed list of channel IDs
 * from the manifest metadata, then the server-supplied model lists saved through SharedPrefsUtil,
 * then the local checks in isPhoneDevice, which combine a system property, the physical diagonal
 * and the screen width in dp. isPhoneCached computes once and reuses the result, while
 * refreshPhone recomputes it after the saved lists change.
 */
package app.devicetype;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cyvonex.vipdodo.commonbus.bean.DeviceTypeModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.ScreenUtils2;

import com.cyvonex.study.utils.ApplicationHelper;
import common.CollectionUtils;
import util.DensityUtils2;
import common.LogUtils;

public class DeviceTypeUtil {
    public final static String DEVICE_TYPE_LIST = "device_type_list";
    public final static String TAG = "DeviceTypeUtil";

    /**
     * 检测设备类型，手机返回true，平板返回false
     *
     * @return
     */
    public static boolean detectPhone() {
        //1.渠道号优先
        //2.下发的配置列表
        //3.本地检测
        try {
            ApplicationInfo ai = ApplicationHelper.getContext().getPackageManager().getApplicationInfo(ApplicationHelper.getContext().getPackageName(), PackageManager.GET_META_DATA);
            Object value = ai.metaData;
            Bundle bundle = (Bundle) value;
            if (bundle != null) {
                // A listed channel ID forces false before any model list or screen check runs; a
                // missing channel_id becomes the string "null" through String.valueOf and matches
                // nothing.
                String[] phoneList = new String[]{"14773869", "14773870", "14773871", "14773872"};
                String channelId = String.valueOf(bundle.get("channel_id"));
                List<String> mList = Arrays.asList(phoneList);
                if (mList.contains(channelId)) {//判断当前渠道号是不是 需要排除的  是的话 直接 return 不在判断ipad
                    LogUtils.d(TAG, "渠道号pad匹配");
                    return false;
                }
            }
        } catch (Exception e) {
            //检测不到渠道 继续判断白名单 和 黑名单
        }
        //校验本地配置
        DeviceTypeModel localDeviceList = SharedPrefsUtil.getSerializable(ApplicationHelper.getContext(), DEVICE_TYPE_LIST);
        // Phone models are checked before pad models, so a model in both lists yields true; with
        // no saved lists or no match, the local checks decide.
        if (localDeviceList != null) {
            ArrayList<String> phoneList = localDeviceList.getApp();
            ArrayList<String> padList = localDeviceList.getPad();
            if (!CollectionUtils.isEmpty(phoneList) && phoneList.contains(getDeviceModel())) {
                LogUtils.d(TAG, "白名单phone匹配");
                return true;
            } else if (!CollectionUtils.isEmpty(padList) && padList.contains(getDeviceModel())) {
                LogUtils.d(TAG, "白名单pad匹配");
                return false;
            }
        }
        boolean isPhoneDevice = isPhoneDevice(ApplicationHelper.getContext());
        LogUtils.d(TAG, "本地匹配：" + isPhoneDevice);
        return isPhoneDevice;
    }

    /**
     * 计算屏幕尺寸
     *
     * @param context
     * @return
     */
    public static float getScreenDiagonalInches(Context context) {
        float screenInches = 0f;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Pixels come from the display's real size, including system bars, and dpi from the
            // system metrics; e.g. 1200x1920 px at 240 dpi gives 5 by 8 inches and a diagonal of
            // about 9.43.
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            Point point = new Point();
            display.getRealSize(point);
            int width = point.x;
            int height = point.y;
            float widthInches = width / dm.xdpi;
            float heightInches = height / dm.ydpi;
            screenInches = (float) Math.sqrt(widthInches * widthInches + heightInches * heightInches);
        } catch (Exception e) {
        }
        // Any failure leaves the diagonal at 0 before rounding.
        return DensityUtils2.round(screenInches);
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static boolean isTabletProperty() {
        // Only the value "tablet", in any letter case, counts; every call also sends the raw
        // property value to analytics.
        String deviceType = SystemPropertiesUtil.get("ro.build.characteristics", "default");
        boolean isTablet = deviceType != null && deviceType.equalsIgnoreCase("tablet");
        traceDeviceType("SystemProperties_characteristics", deviceType);
        return isTablet;
    }

    /**
     * Null means not yet computed.
     */
    public static Boolean cachedPhone;

    public static boolean isPhoneCached() {
        if (cachedPhone == null)
            cachedPhone = detectPhone();
        return cachedPhone;
    }

    public static boolean isPhoneByWidth(Context mContext) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        float widthDp = ScreenUtils2.getScreenWidth(mContext) / density;
        float heightDp = ScreenUtils2.getScreenHeight(mContext) / density;
        int orientation = mContext.getResources().getConfiguration().orientation;
        // In landscape the height is the shorter side and is compared with 480 dp; otherwise the
        // width is compared with 600 dp. E.g. 1080 px wide at density 3 is 360 dp in portrait,
        // under 600, so the result is true.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return heightDp < 480f;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return widthDp < 600f;
        } else {
            return widthDp < 600f;
        }
    }

    public static boolean isPhoneDevice(Context mContext) {
        // First check deviceType
        if (isTabletProperty()) {
            return false;
        }
        // Verify screen size
        float screenInches = getScreenDiagonalInches(mContext);
        if (screenInches > 9.0f) {
            return false;
        }
        return isPhoneByWidth(mContext);
    }

    public static boolean refreshPhone() {
        cachedPhone = detectPhone();
        return cachedPhone;
    }

    public static void traceDeviceType(String str1, String str2) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("event_id", "device_type_trace");
            properties.put("content", str2);
            properties.put("str1", str1);
            // The event carries the caller's label in str1, the measured value as content and the
            // device model in str2.
            properties.put("str2", getDeviceModel());
            SensorsDataAPI.sharedInstance().track("page_trigger", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
