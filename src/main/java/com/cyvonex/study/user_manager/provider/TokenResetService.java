/*
 * Handles an invalidated session: method records a tracking event with the current network state,
 * then 500 ms later on the main thread clears the login state, schedules a toast one second after
 * that, unregisters tracking ids and unbinds the push device. KidsManager.markResetting(false)
 * gates this work and markResetting(true) is called after it.
 */
package com.cyvonex.study.user_manager.provider;

import android.content.Context;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;

import com.alibaba.android.arouter.facade.annotation.Parameter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.study.user_manager.utils.PushNetworkUtils;
import com.cyvonex.study.utils.NetWorkUtils;
import com.cyvonex.study.utils.TService;
import com.cyvonex.study.utils.ToastHelper;
import com.cyvonex.study.utils.Vklogger;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kids.KidsManager;

@Route(path = "/user/tokenReset")
public class TokenResetService implements TService {


    /**
     * Swallows any exception from the tracking call, so a tracking failure cannot stop the reset.
     */
    private void sensorData(String eventId, String stateMsg, HashMap<String, String> map) {
        try {
            SensorHelper.sensorsTrigger(eventId, stateMsg, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void init(Context context) {

    }

    @Override
    public <T> void set(T... value) {

    }

    public void method(@Parameter(name = "type") String value) {
        Vklogger.e("401测试失效了" + System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("state_msg", "您的密码发生变动，请重新登录 ");
        // The network flag is recorded as the string true or false.
        map.put("netState", NetWorkUtils.hasNetWorkConection() + "");
        sensorData("study_center_account_resettoken", "reset_token过程中的打点", map);
        // Because of the 500 ms delay, the cleanup always runs later on the main thread and never
        // inside the caller's stack.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Vklogger.e("401token失效了，TokenResetService跳转" + System.currentTimeMillis());
                        //清除用户数据，并跳转到login页面
                        if (!KidsManager.INSTANCE.markResetting(false)) {
                            // Reached when markResetting(false) returns false; the reset is
                            // skipped entirely and markResetting(true) is not called.
                            Vklogger.e("您重复操作错了，401");
                            return;
                        }
                        // Cleanup runs in this order: login state first, then the delayed toast,
                        // the tracking ids and push unbinding.
                        KidsManager.INSTANCE.clearLoginState();

                        Observable.timer(1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        ToastHelper.showLong("您的密码发生变动，请重新登录哦");
                                    }
                                });

                        SensorHelper.unRegisterParentIdAndStrudentId();
                        //解绑推送设备
                        PushNetworkUtils.INSTANCE.unbindPushDevice(false);
                        // Runs only after every earlier step has returned; if one of them throws,
                        // this call is never reached.
                        KidsManager.INSTANCE.markResetting(true);


                    }
                });
    }
}
