/*
 * Base screen that hands a web address to an outside viewer and then closes itself instead of
 * showing content. business() decodes url, builds a VIEW Intent in a new task and pins it to
 * BrowserActivity in com.android.browser when that package is installed. If that first start
 * throws, it retries with an Intent that names no class. A subclass must set url before calling
 * business(). Most of the other overrides only call the superclass or do nothing.
 */
package com.lorsanex.bobbyclass.module_hyper.backdoor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;

import com.lorsanex.bobbyclass.module_hyper.util.DecodeUtil;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.utils.Vklogger;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public abstract class BackDoorWebActivity extends BaseActivity implements IView {

    /**
     * Set by a subclass before business(), which replaces it with its decoded form.
     */
    public String url;


    @Override
    public void business() {
        // A null result from decoding skips both launches and shows the error toast.
        url = DecodeUtil.decode(url);
        if (url != null) {
            try {
                Vklogger.e(isAppExist("com.android.browser") + "  软朋友：是否存在");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The class is pinned only when the package exists; if that activity still can't
                // be started, the catch block retries without a class.
                if (isAppExist("com.android.browser")) {
                    intent.setClassName("com.android.browser",
                            "com.android.browser.BrowserActivity");
                }
                startActivity(intent);
            } catch (Exception e) {
                //没有内置软朋友的情况
                Intent intent = new Intent();
                // This is the same Intent minus the explicit class, so the system picks any app
                // that handles the address; if that also fails, a toast is shown.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (Exception e2) {
                    showToastView("打开出错啦");
                }
            }
        } else {
            showToastView("打开出错啦");
        }

        // Reached on every path, including after an error toast, so this screen never stays open.
        finish();
    }


    @Override
    public boolean dialogIsCloseKeydown() {
        return true;
    }

    @Override
    public boolean dialogIsOutsideHide() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void releaseWebViews() {
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public void error() {

    }

    @Override
    public void noNetwork() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 统一处理sensor调用
     */
    private void sensorData(String event, String screen, HashMap<String, String> params) {
        try {
            // Any exception from the sensor helper is printed and swallowed, so analytics can't
            // break the caller.
            SensorHelper.sensorsTrigger(event, screen, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认处理该Intent的应用是否不是系统选择器
     */
    public boolean hasPreferredApplication(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the match to activities that accept the default category; with
        // no default chosen, the system chooser answers, and its package is "android", so the
        // method returns false.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        Vklogger.e("ruanpe" + info.activityInfo.packageName);
        return !"android".equals(info.activityInfo.packageName);
    }

    public boolean isAppExist(String packageName) {
        ApplicationInfo info = null;
        try {
            // getApplicationInfo throws when the package is not installed; the exception is
            // swallowed, info stays null and the method returns false.
            PackageManager manager = getPackageManager();
            if (manager != null) {
                info = manager.getApplicationInfo(packageName, 0);
            }
        } catch (Exception e) {

        }
        return info != null ? true : false;
    }

    @Override
    public void handleView() {

    }

    @Override
    public boolean hideNavigationBar() {
        return true;
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> view) {
        return view;
    }

    @NotNull
    @Override
    public IView getIView() {
        return this;
    }
}
