/*
 * Downloads the server's phone and pad model lists, stores them where DeviceTypeUtil reads them,
 * and restarts the app when that changes the phone or tablet decision. The request runs and is
 * observed on the io scheduler, so onNext works off the main thread and restartApp posts its work
 * to the main looper.
 */
package app.devicetype;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.dami.cyvonex.engine.network.response.CommonResponse;
import com.cyvonex.vipdodo.commonbus.bean.DeviceTypeModel;
import com.cyvonex.vipdodo.commonbus.net.CommonBusService;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import config.NetworkConfigHolder;
import network.RetrofitManager;
import com.cyvonex.study.utils.ApplicationHelper;

public class DeviceTypeUpdater {


    public static void fetchDeviceType() {
        RetrofitManager.getInstance(NetworkConfigHolder.getBaseUrl("common"))
                .create(CommonBusService.class).getServerDeviceType()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonResponse<DeviceTypeModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CommonResponse<DeviceTypeModel> response) {
                        // The old decision must be read before the new lists are saved; if nothing
                        // was cached yet, this computes it from the lists saved earlier.
                        boolean isPhoneCached = DeviceTypeUtil.isPhoneCached();
                        DeviceTypeModel data = response.getData();
                        //保存到 sp缓存起来
                        if (data != null) {
                            // The key matches DeviceTypeUtil.DEVICE_TYPE_LIST, so detectPhone
                            // reads this object; null data keeps the earlier lists.
                            SharedPrefsUtil.putSerializable(ApplicationHelper.getContext(), "device_type_list", data);
                        }
                        //判断大小屏幕是否变化了，变化了直接重启
                        if (isPhoneCached != DeviceTypeUtil.refreshPhone())
                            restartApp();

                    }
                });
    }

    /**
     * 重启app
     */
    public static void restartApp() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The launch intent opens a fresh task and clears the current one; killing the
                // process afterwards makes static state such as cachedPhone start empty.
                Intent intent = ApplicationHelper.getContext().getPackageManager().getLaunchIntentForPackage(ApplicationHelper.getContext().getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    ApplicationHelper.getContext().startActivity(intent);
                }
                Process.killProcess(Process.myPid());
            }
        });
    }
}
