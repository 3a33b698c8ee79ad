/*
 * A preferred course's lessons (route /courseplanet/preferredcourse, virtualCourseId): fetched for
 * the current kid and listed by PreferredListAdapter under the course's name; a failed load shows
 * the retry page.
 */
package com.lorsanex.bobbyclass.home.func.course.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.network.BaseModle;
import com.lorsanex.bobbyclass.home.func.course.adapter.PreferredListAdapter;
import com.lorsanex.bobbyclass.home.func.course.bean.PreferredCourseEntity;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiService;
import cn.com.cyvonex.homepage.R;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kids.KidsManager;
import router.RouterHelper2;

@Route(path = "/courseplanet/preferredcourse")
public class PreferredCourseActivity extends BaseActivity implements IView {
    /**
     * Filled from the route's extras by the inject call in handleView and sent unchanged as the
     * request's virtualCourseId; if the extra is absent the map holds null for that key.
     */
    @Autowired
    public String virtualCourseId;

    public TextView titleView;
    public PreferredListAdapter adapter;

    @Override
    public int setLayoutRes() {
        return R.layout.act_preferred_course;
    }

    @Override
    public void handleView() {
        // Injection has to come before any request is built, since business reads virtualCourseId
        // for the request map.
        RouterHelper2.getInstance().inject(this);
        titleView = findViewById(R.id.preferred_course_title);
        RecyclerView list = findViewById(R.id.preferred_course_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created once here; business only gives it a course and its rows, so a
        // retry refills the same list.
        adapter = new PreferredListAdapter(this);
        list.setAdapter(adapter);
    }

    @Override
    public void business() {
        // Hides the retry page a failed load may have left. onError's retry listener calls
        // business again, so each attempt starts with the page hidden.
        dismissEmpty();
        Kids kids = KidsManager.INSTANCE.getCurrentKids();
        // With no current kid there is no studentId to send. handleNoKids(true) takes over and no
        // request or progress dialog is started.
        if (kids == null) {
            KidsManager.INSTANCE.handleNoKids(true);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("studentId", kids.getKid().getId().toString());
        map.put("virtualCourseId", virtualCourseId);
        // Shown before the request. onError and onComplete each dismiss it, so an empty answer
        // (which goes through onError) does not leave it open.
        showProgressDialog();
        ApiService.getInstance().getPreferredCourse(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseModle<PreferredCourseEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModle<PreferredCourseEntity> baseModle) {
                        PreferredCourseEntity course = baseModle.getData();
                        // A response without data or without a lesson list counts as a failure. It
                        // goes through onError, which dismisses the dialog and shows the retry
                        // page. The title and list keep whatever they showed before.
                        if (course == null || course.lessonList == null) {
                            onError(new IllegalStateException("no course"));
                            return;
                        }
                        titleView.setText(course.name);
                        // The adapter gets the whole course as well as its lessons, before the
                        // rows are set.
                        adapter.setCourse(course);
                        adapter.setDatas(course.lessonList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        // The retry listener re-runs business, which hides this page, looks up the
                        // kid again and repeats the request.
                        showEmpty(BaseSubstituteEnum.loadingFail, v -> business());
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void clickEvent(@NotNull View v) {
        // Only the back button is handled. It reaches here because returnOnClickView adds it to
        // the click views.
        if (v.getId() == R.id.common_back) {
            finish();
        }
    }

    /**
     * These IView callbacks are left empty. Loading and failure are shown by the progress dialog
     * and the retry page in business instead.
     */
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

    @NotNull
    @Override
    public IView getIView() {
        return this;
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> viewList) {
        // Adds the shared back button to the list of views whose clicks are sent to clickEvent.
        viewList.add(findViewById(R.id.common_back));
        return viewList;
    }
}
