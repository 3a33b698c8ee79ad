/*
 * Fetches the feedback configuration for the current student and stores it for feedback routing.
 * getConfigData clears the stored data and requests the config on an IO thread. On the main thread
 * it turns each config entry into an NpsBean of biz key and route, saves the beans with the icon,
 * then notifies the listener. Every outcome, including empty data and request failure, is sent as
 * an analytics event under the same key, with the data field telling which case occurred.
 */
package cn.com.cyvonex.widget.utils;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import kids.KidsManager;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.widget.http.WidgetNetUtil;
import cn.com.cyvonex.widget.http.bean.FeedBackBean;
import cn.com.cyvonex.widget.http.bean.FeedBackBeanConfig;

import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.bean.NpsBean;
import com.cyvonex.study.baseelement.util.FeedBackRouterMapData;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.utils.Vklogger;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class FeedBackUtils {
    public static final String UPGRADE_VERSION = "upgradeVersion";
    private BaseActivity mActivity;
    private boolean mFromSetting;

    public FeedBackUtils(BaseActivity activity) {
        this.mActivity = activity;
    }

    public interface CommonInfoListener {
        void onInfoResult();
    }

    private DialogInterface.OnDismissListener mDissmissListener;


    /**
     * Analytics errors are caught and printed so a reporting failure cannot break response
     * handling.
     */
    private void sensorData(String eventKey, String eventName, HashMap<String, String> map) {
        try {
            SensorHelper.sensorsTrigger(eventKey, eventName, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //反馈系统信息请求

    public void getConfigData(CommonInfoListener listener) {
        // Cleared before the request, so after a failure or an empty response the stored data is
        // empty rather than an older list.
        FeedBackRouterMapData.getInstance().clearData();
        HashMap<String, Object> params = new HashMap<>();
        params.put("studentId", KidsManager.INSTANCE.getStudentId());
        WidgetNetUtil.get().getFeedBackConfig(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mActivity.bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<FeedBackBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseModle<FeedBackBean> data) {
                        if (data != null && data.getData() != null) {
                            if (data.getData().getFeedBackConfig() != null) {
                                ArrayList<NpsBean> npsBeans = new ArrayList<>();
                                // Entries are copied in order; an empty config list is still
                                // saved, notifies the listener and is reported.
                                for (int i = 0; i < data.getData().getFeedBackConfig().size(); i++) {
                                    FeedBackBeanConfig config = data.getData().getFeedBackConfig().get(i);
                                    Vklogger.e("返回path1212" + config.getFeedBackBizKey() + "  " + config.getFeedBackRoute());
                                    NpsBean npsBean = new NpsBean(config.getFeedBackBizKey(), config.getFeedBackRoute());
                                    Vklogger.e("返回path32" + npsBean.getNpsKey() + "  " + npsBean.getNpsRoute());
                                    npsBeans.add(npsBean);
                                }
                                FeedBackRouterMapData.getInstance().saveData(npsBeans, data.getData().getFeedBackIcon());
                                // The listener is called only on this branch; when the data is
                                // empty or the request fails it never hears back.
                                listener.onInfoResult();
                                HashMap<String, String> eventList = new HashMap<>();
                                // Sends the list's toString form, so the event text depends on how
                                // FeedBackBeanConfig prints itself.
                                eventList.put("data", data.getData().getFeedBackConfig().toString());
                                eventList.put("img", data.getData().getFeedBackIcon());
                                sensorData("study_center_az_npsdata", "反馈系统数据", eventList);
                            } else {
                                HashMap<String, String> eventList = new HashMap<>();
                                eventList.put("data", "data.getData()为空95");
                                sensorData("study_center_az_npsdata", "反馈系统数据", eventList);
                            }
                        } else {
                            HashMap<String, String> eventList = new HashMap<>();
                            eventList.put("data", "data.getData()为空103");
                            sensorData("study_center_az_npsdata", "反馈系统数据", eventList);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Throwable e, boolean httpFailure) {
                        // A network or server failure is only reported to analytics; the stored
                        // data stays cleared.
                        HashMap<String, String> eventList = new HashMap<>();
                        eventList.put("data", "请求失败");
                        sensorData("study_center_az_npsdata", "反馈系统数据", eventList);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
