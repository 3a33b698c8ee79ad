/*
 * Starts the MdidSdkHelper identifier SDK with this object as its listener and relays the ids it
 * reports later to an AppIdsUpdater. initIdSdk returns the SDK's start code. logInitResult calls
 * initIdSdk once, logs a matching message for each known code and then always logs the raw value.
 * Calling both methods therefore starts the SDK twice.
 */
package com.cyvonex.app.oaid.manager;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import cn.com.cyvonex.widget.utils.VLog;

/**
 * 这是oaid sdk 的帮助类
 */

public class IDsHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void getOAID(String oaid);

        void getAAID(String aaid);

        void getVAID(String vaid);
    }

    public static final String TAG = "IDsHelper";
    /**
     * May be null; in that case OnSupport reads the ids and then drops them.
     */
    public AppIdsUpdater updater;

    public IDsHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    /**
     * The boolean argument is ignored and a null supplier ends the call at once. Each id is
     * forwarded only when it is non-empty, in the order OAID, VAID, AAID, so the updater may
     * receive any subset of them.
     */
    @Override
    public void OnSupport(boolean b, IdSupplier ids) {
        if (ids == null) {
            return;
        }
        String oaid = ids.getOAID();
        String vaid = ids.getVAID();
        String aaid = ids.getAAID();
        if (updater != null) {
            if (!TextUtils.isEmpty(oaid)) {
                updater.getOAID(oaid);
            }
            if (!TextUtils.isEmpty(vaid)) {
                updater.getVAID(vaid);
            }
            if (!TextUtils.isEmpty(aaid)) {
                updater.getAAID(aaid);
            }
        }
    }

    public final int initIdSdk(Context context) {
        int errCode = MdidSdkHelper.InitSdk(context, true, this);
        return errCode;
    }

    public void logInitResult(Context context) {
        int result = initIdSdk(context);
        if (result == 1008612) {
            VLog.e(TAG, "不支持的设备");
        } else if (result == 1008613) {
            VLog.e(TAG, "加载配置文件出错");
        } else if (result == 1008611) {
            VLog.e(TAG, "不支持的设备厂商");
        } else if (result == 1008614) {
            VLog.e(TAG, "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (result == 1008615) {
            VLog.e(TAG, "反射调用出错");
        }
        VLog.e(TAG, "return value: " + String.valueOf(result));
    }
}
