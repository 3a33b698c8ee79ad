/*
 * Fetches the popup list for the logged-in student and turns the first "upgrade" entry into an
 * UpgradeBean for the listener. The Retrofit service is built once from the "common" base URL. The
 * request runs on the IO scheduler and its result is delivered on the Android main thread.
 */
package cn.com.cyvonex.widget.func.upgrade;

import kids.KidsManager;

import cn.com.cyvonex.widget.func.upgrade.bean.PadUpgradeBean;
import cn.com.cyvonex.widget.http.bean.UpgradeBean;
import cn.com.cyvonex.widget.utils.UpgradeNetUtils;

import com.dami.cyvonex.engine.network.response.CommonListResponse;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import config.NetworkConfigHolder;

import network.RetrofitManager;

public class UpgradeServerManager {
    /**
     * Built when the class is first loaded, so the "common" URL is read only at that moment.
     */
    public static CommonBusService server = RetrofitManager.getInstance(NetworkConfigHolder.getUrl("common"))
            .create(CommonBusService.class);

    public static void getAppHomePagePopupListByStudent(UpgradeNetUtils.UpgradeListener listListener) {
        final KidsManager kidsManager = KidsManager.INSTANCE;
        // With no user logged in, nothing is requested and the listener is never called.
        if (!kidsManager.isLogin()) {
            return;
        }
        server.getAppHomePagePopupListByStudent(String.valueOf(kidsManager.getStudentId()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonListResponse<PadUpgradeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are swallowed, so on a failed request the listener is not called at
                    // all.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CommonListResponse<PadUpgradeBean> padUpgradeBeanCommonListResponse) {
                        UpgradeBean upgradeInfoEntity = null;
                        // A null response, null data or an empty list skips the loop and falls
                        // through to onInfoResult(null).
                        if (padUpgradeBeanCommonListResponse != null && padUpgradeBeanCommonListResponse.getData() != null
                                && !padUpgradeBeanCommonListResponse.getData().isEmpty()) {
                            for (PadUpgradeBean padUpgradeBean : padUpgradeBeanCommonListResponse.getData()) {
                                // Only entries whose business equals "upgrade" count, and only the
                                // first element of their data list is copied; the loop stops at
                                // the first such entry, and if none qualifies upgradeInfoEntity
                                // stays null.
                                if (!"upgrade".equals(padUpgradeBean.business)) {
                                    continue;
                                }
                                if (padUpgradeBean.data == null || padUpgradeBean.data.isEmpty()) {
                                    continue;
                                }
                                final PadUpgradeBean.DataDTO dataDTO = padUpgradeBean.data.get(0);
                                upgradeInfoEntity = new UpgradeBean();
                                upgradeInfoEntity.forceUpgrade = dataDTO.forceUpgrade;
                                upgradeInfoEntity.versionName = dataDTO.versionName;
                                upgradeInfoEntity.message = dataDTO.message;
                                upgradeInfoEntity.version = dataDTO.version;
                                upgradeInfoEntity.title = dataDTO.title;
                                upgradeInfoEntity.data = dataDTO.data;
                                upgradeInfoEntity.positiveButtonTitle = dataDTO.positiveButtonTitle;
                                upgradeInfoEntity.negativeButtonTitle = dataDTO.negativeButtonTitle;
                                break;
                            }
                            // The listener receives null both when the list has no usable upgrade
                            // entry and when the response is empty, so callers cannot tell these
                            // cases apart.
                            if (listListener != null) {
                                listListener.onInfoResult(upgradeInfoEntity);
                            }
                            return;
                        }
                        if (listListener != null) {
                            listListener.onInfoResult(null);
                        }
                    }
                });
    }
}
