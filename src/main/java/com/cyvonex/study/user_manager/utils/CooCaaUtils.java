/*
 * Handles app launches that arrive with a link Uri on matching devices. initData reads a token and
 * a studentId from the Uri query and stores the token under the "Authorization" preference. After
 * a two-second delay it asks AccountLoginArms.initCooCaa to set up the account. On success it
 * opens home with the full Uri string as "coocaaRouter"; on error it restores the earlier token
 * and opens home or the kid screen. isFromCoocaa and isCoocaaDevices let callers check whether
 * this path applies.
 */
package com.cyvonex.study.user_manager.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import cn.com.cyvonex.baseappfk.utils.StartActivityUtils;
import cn.com.cyvonex.widget.utils.VLog;

import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.user_manager.http.AccountLoginArms;
import com.cyvonex.study.utils.ApplicationHelper;
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;

import channel.ChannelHelper;

public class CooCaaUtils {
    public static final String COO_CAA = "coocaa";
    public static final String FROM_TYPE = "fromType";
    private static final String TAG = "CooCaaUtils";

    public static void initData(BaseActivity activity) {
        if (activity.getIntent() == null || activity.getIntent().getData() == null) {
            return;
        }
        Uri uri = activity.getIntent().getData();
        if (uri == null) {
            return;
        }
        String token = uri.getQueryParameter("token");
        // -1 means there is no usable student id, and it is kept when the parameter is absent or
        // parseInt throws, for example on "abc" or a value beyond int range.
        int studentId = -1;
        try {
            String studentIdTem = uri.getQueryParameter("studentId");
            if (studentIdTem != null) {
                studentId = Integer.parseInt(studentIdTem);
            }
        } catch (Exception e) {
            // studentId 无效时保持 -1
        }
        // The lambda and the anonymous listener can only capture effectively final locals, so the
        // parsed id and the whole Uri string are copied here.
        final int finalStudentId = studentId;
        final String router = uri.toString();

        // The old token is read before the next line overwrites it, so onError can write it back;
        // an empty string is returned when nothing was stored.
        String oldToken = WidgetSharePreUtil.getStringData(ApplicationHelper.getmAppContext(), "Authorization", "");
        WidgetSharePreUtil.saveStringData(ApplicationHelper.getmAppContext(), "Authorization", token);
        VLog.e(TAG, "studentId:" + studentId);
        AccountLoginArms arms = new AccountLoginArms();
        // new Handler() binds to the calling thread's looper, so initData must run on a looper
        // thread; the account call starts 2000 ms later.
        new Handler().postDelayed(() -> {
            arms.initCooCaa(activity, finalStudentId, new AccountLoginArms.CoocaaNotifyListener() {
                @Override
                public void onSuccess() {
                    VLog.e(TAG, "onSuccess");
                    Bundle bundle = new Bundle();
                    bundle.putString("coocaaRouter", router);
                    StartActivityUtils.enterHome(activity, true, bundle);
                }

                @Override
                public void onError() {
                    VLog.e(TAG, "onError");
                    WidgetSharePreUtil.saveStringData(ApplicationHelper.getmAppContext(), "Authorization", oldToken);
                    StartActivityUtils.enterHomeOrKid(activity, true, null);
                }
            });
        }, 2000);


    }

    /**
     * Both the Build manufacturer and the app channel must equal "coocaa", ignoring case; either
     * one alone gives false.
     */
    public static boolean isCoocaaDevices(Context context) {
        String channel = ChannelHelper.getChannel(context);
        return COO_CAA.equalsIgnoreCase(Build.MANUFACTURER) && COO_CAA.equalsIgnoreCase(channel);
    }

    public static boolean isFromCoocaa(BaseActivity activity) {

        if (activity.getIntent() != null && activity.getIntent().getData() != null) {
            Uri uri = activity.getIntent().getData();
            String fromType = uri.getQueryParameter(FROM_TYPE);
            boolean isCoocaa = isCoocaaDevices(activity);
            // Unlike the device check, fromType is compared case-sensitively, so "Coocaa" in the
            // Uri does not match.
            return COO_CAA.equals(fromType) && isCoocaa;
        }
        return false;
    }
}
