/*
 * Asks a guardian service whether the student should be sent to a guardian lesson, and navigates
 * there when it says so. getGuardSwitch makes one immediate request. If the result is not enabled,
 * it hands off to getTimerGuardSwitch with the server's interval; on failure, it hands off with 60
 * seconds. getTimerGuardSwitch waits that interval, then repeats the same request, pausing again
 * after each completion, with both stages bound to the activity's lifecycle. Every response goes
 * through dealWithReult, which navigates when the switch is enabled with a route.
 */
package cn.com.cyvonex.widget.utils;

import android.text.TextUtils;

import kids.KidsManager;

import cn.com.cyvonex.widget.http.ExtraDominService;
import cn.com.cyvonex.widget.http.ThirdDominConst;
import cn.com.cyvonex.widget.http.bean.GuardianCourse;
import cn.com.cyvonex.widget.router.RouterHelper;

import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseHttpServer;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.utils.TestRsa;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class GuardLessonUtils {

    public static final String TAG = "GuardLessonUtils";
    public static final int SOURCE= 3;
    public static final String SIGN_KEY= "3_learning-guardian";
    public static void getGuardSwitch(BaseActivity activity){
        HashMap<String,Object> params=new HashMap<>();
        params.put("source",SOURCE);
        // Both requests sign with the MD5 of the fixed key, and studentId is sent only when one is
        // known.
        params.put("sign", TestRsa.md5HexDigest(SIGN_KEY));
        if (KidsManager.INSTANCE.hasStudentId()){
            params.put("studentId",KidsManager.INSTANCE.getStudentId());
        }
        BaseHttpServer.createDominService(ThirdDominConst.getGuardDomin(),null, ExtraDominService.class)
                .getGuardSwitch(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<GuardianCourse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseModle<GuardianCourse> data) {
                        dealWithReult(activity,data,true);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFailure(@NotNull Throwable e, boolean httpFailure) {
                        // A failed first request still starts polling at the default 60 seconds.
                        getTimerGuardSwitch(activity, 60);
                    }
                });
    }

    /**
     * isInitiative is true only for the first request, so polling starts once; poll results never
     * start another timer.
     */
    public static void dealWithReult(BaseActivity activity,
                                      BaseModle<GuardianCourse> data,boolean isInitiative) {
        if (data!=null&&data.getData()!=null){
            GuardianCourse guardianCourse=data.getData();
            if (guardianCourse!=null){
                if (guardianCourse.enable && !TextUtils.isEmpty(guardianCourse.route)){
                    // The flag is joined with '&', so it reads as an extra parameter only when the
                    // route already carries a query.
                    String routePath=guardianCourse.route+"&isFromGuardCourse=true";
                    RouterHelper.navigation(routePath,activity);
                }else {
                    if (isInitiative)
                        getTimerGuardSwitch(activity,guardianCourse.interval);
                }
            }
        }
    }


    public static void getTimerGuardSwitch(BaseActivity activity,int interval){
        // A zero or negative interval falls back to 60; e.g. 0 from the server means the first
        // poll waits a minute.
        if (interval<=0){
            interval=60;
        }
        HashMap<String,Object> params=new HashMap<>();
        params.put("source",SOURCE);
        params.put("sign", TestRsa.md5HexDigest(SIGN_KEY));
        if (KidsManager.INSTANCE.hasStudentId()){
            params.put("studentId",KidsManager.INSTANCE.getStudentId());
        }
        // Built once and resubscribed for every poll, so each poll sends these same params.
        Observable<BaseModle<GuardianCourse>> observable=BaseHttpServer.createDominService(ThirdDominConst.getGuardDomin(),null,
                ExtraDominService.class).getGuardSwitch(params);

        // Final copy of interval so the inner function can use it as the pause between polls.
        int newTime=interval;
        int inital = 0;
        // The first poll starts only after interval seconds; e.g. with 30, the request is first
        // sent 30 s after this call.
        Observable.just(inital)
                .delay(interval,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Each completion of the request is mapped to a value delayed by newTime
                        // seconds, and that value triggers the next request; e.g. with 30, a new
                        // request goes out 30 s after each reply finishes.
                        observable.retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Observable<Throwable> errors) throws Exception {
                                return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(Throwable t) throws Exception {
                                        return Observable.just(1)
                                                .delay(newTime, TimeUnit.SECONDS);
                                    }
                                });
                            }
                        }).repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Observable<Object> objectApiCall) throws Exception {
                                return objectApiCall.flatMap(new Function<Object, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(Object o) throws Exception {
                                        int inital = 1;
                                        return Observable.just(inital)
                                                .delay(newTime, TimeUnit.SECONDS);
                                    }
                                });
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(activity.bindToLifecycle())
                                .subscribe(new ApiObserver<BaseModle<GuardianCourse>>() {
                                    private Disposable disposable;

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        disposable=d;
                                    }

                                    @Override
                                    public void onSuccess(BaseModle<GuardianCourse> data) {
                                        // Polling stops once a reply navigates; otherwise it keeps
                                        // running until the lifecycle binding ends it.
                                        dealWithReult(activity,data,false);
                                        if (data!=null&&data.getData()!=null&&data.getData().enable
                                                &&!TextUtils.isEmpty(data.getData().route)&&disposable!=null){
                                            disposable.dispose();
                                        }
                                    }

                                    @Override
                                    public void onFailure(@NotNull Throwable e, boolean httpFailure) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                });

    }
}
