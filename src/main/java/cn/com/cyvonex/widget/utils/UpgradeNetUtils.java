/*
 * Decides whether to show the upgrade prompt for an activity and remembers the versions the user
 * chose to skip. getDialog checks isShowDialog, then builds and shows a fresh UpgradeDialogUtils
 * dialog. On dismissal it adds the bean's version to the UPGRADE_VERSION preference set when the
 * checkbox counted as checked, and for non-forced upgrades it forwards to the order listener.
 * isShowDialog reads that same set, so skipped optional versions are suppressed on later checks.
 * get lazily creates one WidgetService per instance.
 */
package cn.com.cyvonex.widget.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.cyvonex.widget.func.upgrade.UpgradeServerManager;
import cn.com.cyvonex.widget.http.WidgetService;
import cn.com.cyvonex.widget.http.bean.UpgradeBean;

import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.network.BaseHttpServer;
import com.cyvonex.study.network.ComInterceptor;
import com.cyvonex.study.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UpgradeNetUtils {

    private final BaseActivity mActivity;
    /**
     * Preference key for the Set of version strings the user chose to ignore.
     */
    public static final String UPGRADE_VERSION = "upgradeVersion";


    private DialogInterface.OnDismissListener mDismissListener;


    public UpgradeNetUtils(BaseActivity activity) {
        mActivity = activity;
    }


    public interface UpgradeListener {
        void onInfoResult(UpgradeBean upgradeBean);
    }

    public static final String stage = "https://stage-parent-app.example/gw/parent-experiment/";
    public static final String pre = "https://pre-parent-app.example/gw/parent-experiment/";
    public static final String online = "https://parent-app.example/gw/parent-experiment/";
    private WidgetService sWidgetService;

    /**
     * The url is used only on the first call; later calls return the cached service whatever url
     * they pass.
     */
    public WidgetService get(String url) {
        if (sWidgetService == null) {
            List interceptors = new ArrayList<>();
            //请求参数拦截器
            ComInterceptor commonParamInterceptor = new ComInterceptor();
            // Every request made through this service carries "vc" set to the app's version code,
            // and retries are turned off for it.
            commonParamInterceptor.getCommonParams().put("vc", String.valueOf(DeviceUtils.getVersionCode()));
            interceptors.add(commonParamInterceptor);
            commonParamInterceptor.setRetryEnable(false);
            sWidgetService = BaseHttpServer.createDominService(url, interceptors, WidgetService.class);
        }
        return sWidgetService;
    }

    @Nullable
    public Dialog getDialog(UpgradeBean bean) {
        // Returns null without building anything when this optional version was already ignored.
        if (!isShowDialog(bean)) {
            return null;
        }
        UpgradeDialogUtils upgradeDialogUtils = new UpgradeDialogUtils();
        Dialog commonDialog = upgradeDialogUtils.showCommonDialog(mActivity, bean, true);
        // The listener captures this call's bean and dialog helper, so each dialog records its own
        // version.
        mDismissListener = dialog -> {
            if (upgradeDialogUtils.isChecked()) {
                // Read, add, then save the whole set, starting from an empty set when none is
                // stored. For example, {"5.1"} plus "5.2" gives {"5.1","5.2"}, and adding a
                // version already present leaves the set unchanged.
                Set<String> upgradeVersion = WidgetSharePreUtil.getSetData(mActivity, UPGRADE_VERSION, null);
                if (upgradeVersion == null) {
                    upgradeVersion = new HashSet<>();
                }
                upgradeVersion.add(bean.version);
                WidgetSharePreUtil.saveSetData(mActivity, UPGRADE_VERSION, upgradeVersion);
                WidgetSensorUtils.onUpgradeCheckClick(bean.version);
            }
            // The order listener is read at dismiss time, so it can be set after getDialog, and
            // forced-upgrade dialogs never forward to it.
            if (this.mOrderDismissListener != null && !bean.forceUpgrade) {
                mOrderDismissListener.onDismiss(commonDialog);
            }
        };
        commonDialog.setOnDismissListener(mDismissListener);
        return commonDialog;
    }

    /**
     * A forced upgrade always returns true. Otherwise it returns false only for a non-empty
     * version found in the stored set: with {"5.2"} stored and version "5.2" it returns false,
     * while version "" or null returns true.
     */
    public boolean isShowDialog(UpgradeBean data) {
        boolean isShowDialog = true;
        //如果不是强制更新
        if (!data.forceUpgrade) {
            Set<String> upgradeVersion = WidgetSharePreUtil.getSetData(mActivity, UPGRADE_VERSION, null);
            if (upgradeVersion != null && !TextUtils.isEmpty(data.version) && upgradeVersion.contains(data.version)) {
                isShowDialog = false;
            }
        }
        return isShowDialog;
    }

    private DialogInterface.OnDismissListener mOrderDismissListener;

    public void requestUpgrade(final UpgradeListener upgradeListener) {
        UpgradeServerManager.getAppHomePagePopupListByStudent(upgradeListener);
    }

    public void setOrderDismissListener(DialogInterface.OnDismissListener orderDismissListener) {
        mOrderDismissListener = orderDismissListener;
    }
}
