/*
 * Shows the detail of one online class: it fetches the lesson for the studentId and onlineClassId
 * from the launching intent and hands the result to a NormalLDetailFragment placed in
 * container_group. Every start of the screen sends a fresh request. On success the title is set
 * and the fragment is replaced. On a failure or an empty body the container is cleared and a retry
 * view is shown, which sends the same request again. Screen scaling is based on height through the
 * CustomAdapt methods.
 */
package com.lorsanex.bobbyclass.lessonpath.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.cyvonex.lessonpath.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.lessonpath.entity.LessonDetailEntity;
import com.lorsanex.bobbyclass.lessonpath.fragment.NormalLDetailFragment;
import com.lorsanex.bobbyclass.lessonpath.http.LessonPathService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseHttpServer;
import com.cyvonex.study.network.BaseModle;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import me.jessyan.autosize.internal.CustomAdapt;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

import io.reactivex.android.schedulers.AndroidSchedulers;

@Route(path = "/coursedetail/newcoursedetail")
public class LessonDetailAty extends BaseActivity implements IView, CustomAdapt {

    /**
     * Starts as an empty string, but it is overwritten by the intent extra, which is null when the
     * launcher supplied none.
     */
    @Autowired(name = "studentId")
    public String studentId = "";
    @Autowired(name = "onlineClassId")
    public String onlineClassId = "";
    /**
     * Holds the last lesson that loaded successfully; it is set only in onSuccess and read by
     * bindLessonDetail.
     */
    public LessonDetailEntity lessonDetail;
    public TextView            titleView;
    public ImageView           backView;
    public boolean isDataLoaded;

    @Override
    public int setLayoutRes() {
        return R.layout.aty_lesson_detail;
    }

    @Override
    public void clickEvent(@NotNull View view) {
        // The back icon is the only view added in returnOnClickView, so it is the only click
        // handled here.
        if (backView == view) {
            finish();
        }
    }

    @Override
    public void handleView() {
        // Runs the router injection for the @Autowired fields before any request reads studentId
        // and onlineClassId.
        RouterHelper2.getInstance().inject(this);
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iv_cl_back);
        // Drops any fragment left in the container, so only a fragment bound to freshly loaded
        // data is shown.
        clearContainer();
    }

    @Override
    public void business() {
    }

    public final void loadLessonDetail() {
        // Both onSuccess and onFailure dismiss this dialog, so every way the request can end
        // closes it.
        showProgressDialog();
        LessonPathService lessonPathService = BaseHttpServer.createBaseService(LessonPathService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("onlineClassId", onlineClassId);
        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // can touch views; bindToLifecycle ties the subscription to this activity.
        lessonPathService.getLessonDetail(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<LessonDetailEntity>>() {
                    @Override
                    public void onFailure(@NotNull Throwable throwable, boolean isNetwork) {
                        dismissProgressDialog();
                        showFailureView(isNetwork);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseModle<LessonDetailEntity> data) {
                        dismissProgressDialog();
                        // A successful response that carries no data is treated as a load failure,
                        // not as a network failure.
                        if (data.getData() != null) {
                            lessonDetail = data.getData();
                            // Copies the requested class id onto the entity, so the fragment
                            // receives it together with the lesson.
                            lessonDetail.ocid = onlineClassId;
                            bindLessonDetail();
                        } else {
                            showFailureView(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public final void showFailureView(boolean isNetwork) {
        // Removes the previous fragment first, so the retry view is not drawn over stale lesson
        // content.
        clearContainer();
        // When isNetwork is true the no-network view is chosen; anything else, including a null
        // body from onSuccess, gets the generic load-failure view.
        BaseSubstituteEnum substituteEnum = isNetwork ? BaseSubstituteEnum.noNet : BaseSubstituteEnum.loadingFail;
        showEmpty(substituteEnum, null, v -> {
            dismissEmpty();
            // Retry repeats the whole request with the same ids, then reports the click to the
            // analytics tracker.
            loadLessonDetail();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public final void bindLessonDetail() {
        titleView.setSelected(true);
        titleView.setText(lessonDetail.getTitle());
        NormalLDetailFragment normalLDetailFragment = new NormalLDetailFragment();
        normalLDetailFragment.setEntity(lessonDetail);
        // replace swaps out whatever is in container_group. commitAllowingStateLoss lets the
        // commit go through instead of throwing when the response arrives after the activity state
        // has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_group, normalLDetailFragment)
                .commitAllowingStateLoss();
    }

    @NotNull
    @Override
    public IView getIView() {
        return this;
    }

    @Override
    public float getSizeInDp() {
        // Because isBaseOnWidth is false, AutoSize scales this screen so that its height equals
        // 768 dp.
        return 768;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    // Removes the fragment currently shown in the container, if any.
    public final void clearContainer() {
        // Any failure in the transaction is printed and swallowed, so callers carry on even if the
        // container could not be cleared.
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            Fragment pre = fm.findFragmentById(R.id.container_group);
            if (pre != null)
                transaction.remove(pre);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public void onStart() {
        super.onStart();
        // Each start reloads the lesson, so returning to this screen shows current data.
        loadLessonDetail();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Hides a leftover failure view before reloading.
        if (getEmptyView() != null)
            dismissEmpty();
        loadLessonDetail();
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> list) {
        // The back icon is the view that clickEvent checks for.
        list.add(backView);
        return list;
    }
}
