/*
 * Routed service that runs a login chain: method checks connectivity, refreshToken fetches a new
 * LoginInfo and stores its token, and getMine then fetches the family record and saves the
 * session. Each network call is subscribed on the IO scheduler and observed on the main thread, so
 * toasts, EventBus posts and activity starts in the callbacks run on the UI thread. The mLoginInfo
 * field is the state shared between the two steps: it is set in refreshToken's success callback
 * and read in getMine's, so getMine must run after a successful refresh. Every failure path shows
 * the same toast, posts ExitHyView(4) and records a tracking event.
 */
package com.cyvonex.study.user_manager.provider;

import android.content.Context;

import db.DBHelper;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.baseappfk.utils.StartActivityUtils;

import com.alibaba.android.arouter.facade.annotation.Parameter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.bugly.crashreport.CrashReport;
import com.cyvonex.appengine.module_controller.bean.AEAccount;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.database.bean.LoginInfo;
import com.cyvonex.study.database.bean.MineInfo;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.user_manager.http.HttpServer;
import com.cyvonex.study.user_manager.utils.PushNetworkUtils;
import com.cyvonex.study.utils.ApplicationHelper;
import com.cyvonex.study.utils.NetWorkUtils;
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;
import com.cyvonex.study.utils.TService;
import com.cyvonex.study.utils.ToastHelper;
import com.cyvonex.study.utils.bean.ExitHyView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import kids.KidsManager;

@Route(path = "/user/getMineHtmlLogin")
public class GetMineService implements TService {

    /**
     * Null until a refresh succeeds; getMine dereferences it when saving, so calling getMine first
     * would throw.
     */
    public LoginInfo mLoginInfo = null;

    @Override
    public void init(Context context) {

    }

    @Override
    public <T> void set(T ... value) {

    }

    private void refreshToken() {
        //第二步刷新token
        HttpServer.INSTANCE.get().refreshToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModle<LoginInfo>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) {
                        // A transport or server error ends the chain here without calling getMine,
                        // so no user data is saved.
                        ToastHelper.showLong("登陆失败,请重试");
                        EventBus.getDefault().post(new ExitHyView(4));
                        HashMap<String, String> map = new HashMap<>();
                        map.put("state_msg", "运行getMineHtmlLogin中检测refreshtoken失败：onFailure");
                        sensorData("study_center_account_login", "login过程中的打点", map);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseModle<LoginInfo> baseModle) {
                        // A successful response with null data is treated as a failure, with the
                        // same toast and exit event as onFailure.
                        if (baseModle.getData() != null) {
                            mLoginInfo = baseModle.getData();
                            if (mLoginInfo != null) {
                                // Stores the new token under the key Authorization in shared
                                // preferences before the family request is made.
                                WidgetSharePreUtil.saveStringData(ApplicationHelper.getmAppContext(), "Authorization", mLoginInfo.getToken());
                            }
                            //刷新token成功后接着刷新家庭信息
                            getMine();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("state_msg", "运行getMineHtmlLogin中检测refreshToken成功");
                            sensorData("study_center_account_login", "login过程中的打点", map);
                        } else {
                            ToastHelper.showLong("登陆失败,请重试");
                            EventBus.getDefault().post(new ExitHyView(4));
                            HashMap<String, String> map = new HashMap<>();
                            map.put("state_msg", "运行getMineHtmlLogin中检测refreshtoken失败：basemodule的data为空");
                            sensorData("study_center_account_login", "login过程中的打点", map);
                        }

                    }
                });
    }

    /**
     * Wraps the tracking call so that any exception it throws is printed and never breaks the
     * login flow.
     */
    private void sensorData(String eventId, String stateMsg, HashMap<String, String> map) {
        try {
            SensorHelper.sensorsTrigger(eventId, stateMsg, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getMine() {
        //第三步刷新几种状态信息
        HttpServer.INSTANCE.get().getMine()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModle<MineInfo>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) {
                        ToastHelper.showLong("登陆失败,请重试");
                        EventBus.getDefault().post(new ExitHyView(4));
                        HashMap<String, String> map = new HashMap<>();
                        map.put("state_msg", "运行getMineHtmlLogin中检测getMine失败：onFailure");
                        sensorData("study_center_account_login", "login过程中的打点", map);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseModle<MineInfo> baseModle) {
                        MineInfo mMine = baseModle.getData();
                        // When data or parentValue is null it is treated as a failure, with the
                        // same toast, exit event and tracking as onFailure.
                        if (mMine != null && mMine.getParentValue() != null) {
                            // Keys the stored MineInfo by the parent's id before it is saved.
                            mMine.setId(mMine.getParentValue().getId());
                            // Both entities are attached to the current DAO session before
                            // KidsManager saves them together; -1 is passed unchanged as the third
                            // argument.
                            mMine.__setDaoSession(DBHelper.getInstance().getDaoSession());
                            mLoginInfo.__setDaoSession(DBHelper.getInstance().getDaoSession());
                            KidsManager.INSTANCE.saveLoginInfo(mLoginInfo, mMine, -1);
                            // Navigation happens before the exit event is posted and before push
                            // binding and crash-report setup, all on the main thread.
                            StartActivityUtils.enterHomeOrKid(ApplicationHelper.getmAppContext(), true, null);
                            EventBus.getDefault().post(new ExitHyView(4));
                            HashMap<String, String> map = new HashMap<>();
                            map.put("state_msg", "运行getMineHtmlLogin中检测getMine成功");
                            sensorData("study_center_account_login", "login过程中的打点", map);
                            PushNetworkUtils.INSTANCE.bindPushDevice();
                            CrashReport.setUserId(KidsManager.INSTANCE.getUserId());
                            String StrudentId = String.valueOf(KidsManager.INSTANCE.getStudentId());
                            // AEAccount.StudentId and AEAccount.cookie are static fields that are
                            // filled only on this success path.
                            AEAccount.StudentId = "" + StrudentId;
                            LoginInfo info = KidsManager.INSTANCE.getLoginInfo();
                            Kids kids = KidsManager.INSTANCE.getCurrentKid();
                            // The cookie list is built in a fixed order: the parent's set-cookies
                            // first, then the kid's reset cookies, then the kid's single
                            // set-cookie.
                            ArrayList<String> setCookieList = new ArrayList<>();
                            if (info != null && info.getSetCookies() != null) {
                                for (int i = 0; i < info.getSetCookies().size(); i++) {
                                    setCookieList.add(info.getSetCookies().get(i).getSetCookie());
                                }
                            }

                            //孩子的cookie信息
                            if (kids != null && kids.getReSetCookies() != null) {
                                for (int i = 0; i < kids.getReSetCookies().size(); i++) {
                                    setCookieList.add(kids.getReSetCookies().get(i).getSetCookie());
                                }

                                // This entry is appended whenever the kid has a reset-cookie list,
                                // even if the single set-cookie is missing, in which case it is
                                // the empty string. For example, 2 parent cookies and 1 reset
                                // cookie give 2 + 1 + 1 = 4 entries.
                                String setCookie = "";
                                if (kids.getSetCookies() != null && kids.getSetCookies().getSetCookie() != null) {
                                    setCookie = kids.getSetCookies().getSetCookie();
                                }

                                setCookieList.add(setCookie);
                            }

                            // Replaces AEAccount.cookie entirely; with no parent cookies and no
                            // kid reset list it is an empty list, not null.
                            AEAccount.cookie = setCookieList;

                        } else {
                            ToastHelper.showLong("登陆失败,请重试");
                            EventBus.getDefault().post(new ExitHyView(4));
                            HashMap<String, String> map = new HashMap<>();
                            map.put("state_msg", "运行getMineHtmlLogin中检测getMine失败：basemodule的data为空");
                            sensorData("study_center_account_login", "login过程中的打点", map);
                        }

                    }
                });
    }


    /**
     * Entry point of the chain; without a connection it never calls the network and reports
     * failure instead.
     */
    public void method(@Parameter(name = "type") String value) {
        if (NetWorkUtils.hasNetWorkConection()) {
            //第一步如果有网的情况去刷新token信息
            refreshToken();
        } else {
            // The toast is delayed by one second on the main thread, while the exit event and
            // tracking below fire at once, so the exit event is posted before the toast shows.
            Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            ToastHelper.showLong("登陆失败,请重试");
                        }
                    });
            EventBus.getDefault().post(new ExitHyView(4));
            HashMap<String, String> map = new HashMap<>();
            map.put("state_msg", "运行getMineHtmlLogin中检测断网了，打断refreshtoken流程：重新启动login页面");
            sensorData("study_center_account_login", "login过程中的打点", map);
        }
    }
}
