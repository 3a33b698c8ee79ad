/*
 * Shows a learning path as a three-column grid of cards, with a title, a subtitle and an optional
 * link to the course switch screen. business() calls loadPath, and its response goes to showPath,
 * which fills the header and the adapter and sends a page-view event. isFrist, mpathid and pathId
 * together decide what each onResume does. Once a load has succeeded, every resume reloads the
 * path, and if onNewIntent changed pathId since the last request, the reload scrolls to the
 * server's slide position.
 */
package com.lorsanex.bobbyclass.lessonpath.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.lessonpath.R;
import cn.com.cyvonex.widget.router.RouterHelper;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.lessonpath.adapter.NewPathAdapter;
import com.lorsanex.bobbyclass.lessonpath.entity.NewPathEntity;
import com.lorsanex.bobbyclass.lessonpath.http.LessonPathService;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseHttpServer;
import com.cyvonex.study.network.BaseModle;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

@Route(path = "/class/newadventurejournals")
public class NewLandCardActivity extends BaseActivity implements IView {
    @Autowired(name = "studentId")
    public String studentId = "";
    @Autowired(name = "type")
    public String type = "";
    @Autowired(name = "pathId")
    public String pathId = "";
    @Autowired(name = "pathType")
    public String pathType = "";
    @Autowired(name = "isMajorCourse")
    public int majorCourseFlag = 1;
    @Autowired(name = "padTemplatesCommonPadCourseType")
    public int courseType;

    public ImageView backImg;

    public TextView onTitleTv;
    public TextView tvSubTitle;
    public LinearLayout changeLesson;
    public RecyclerView recyclerView;
    public NewPathAdapter pathAdapter;


    public NewPathEntity pathEntity;
    /**
     * True until the first successful load. business passes it on, so the first load, and a retry
     * after that load failed, scroll to the slide position.
     */
    public boolean isFrist = true;


    /**
     * pathId as sent in the last request. onResume compares it with pathId to tell whether
     * onNewIntent switched paths.
     */
    public String mpathid;

    @Override
    public int setLayoutRes() {
        return R.layout.aty_new_land_card;
    }

    @Override
    public void handleView() {
        RouterHelper2.getInstance().attach(this);

        backImg = findViewById(R.id.iv_aty_back);
        onTitleTv = findViewById(R.id.tv_top_title);
        tvSubTitle = findViewById(R.id.tv_sub_title);
        changeLesson = findViewById(R.id.linear_change_lesson);

        recyclerView = findViewById(R.id.recycel_land_old);
        pathAdapter = new NewPathAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(pathAdapter);


    }

    /**
     * Clears the header texts and the grid only when a path was shown before, then shows the
     * no-network or load-failure page, whose retry runs business again.
     */
    public final void showEmptyView(boolean isNet) {
        changeLesson.setVisibility(View.INVISIBLE);
        if (pathEntity != null) {
            changeLesson.setVisibility(View.INVISIBLE);
            onTitleTv.setText("");
            tvSubTitle.setText("");
            pathAdapter.setData(null);
        }
        showEmpty(isNet ? BaseSubstituteEnum.noNet : BaseSubstituteEnum.loadingFail, null, view -> onEmptyRetryClick(view));
    }

    @SensorsDataInstrumented
    private void onEmptyRetryClick(View view) {
        dismissEmpty();
        business();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void business() {

        loadPath(isFrist);


    }

    @Override
    public void onPause() {
        super.onPause();
        clearGlideRequests();
    }

    public final void clearGlideRequests() {
        Glide.with(this).pauseRequests();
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
    public void clickEvent(@NotNull View clickView) {
        if (backImg == clickView) {
            finish();
        } else if (changeLesson == clickView) {
            // The query keys match the @Autowired names of NewChangeLessonAty, which is routed at
            // /class/switchcourses. The course name sent is whatever title is currently displayed.
            // Example: studentId 5, courseType 2 and majorCourseFlag 1 produce
            // studentId=5&padTemplatesCommonPadCourseType=2&isMajorCourse=1 at the start of the
            // query.
            RouterHelper.navigation(String.format("vkstudy://class/switchcourses?studentId=%s&padTemplatesCommonPadCourseType=%s&isMajorCourse=%d&type=%s&course_name=%s&pathId=%s&pathType=%s", studentId, courseType, majorCourseFlag, type, Uri.encode(onTitleTv.getText().toString()), pathId, pathType) + "&isFromold=0", this);
        }
    }

    @NotNull
    @Override
    public IView getIView() {
        return this;
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> clickViews) {
        // clickEvent compares against exactly these two views.
        clickViews.add(backImg);
        clickViews.add(changeLesson);
        return clickViews;
    }

    @SuppressLint("AutoDispose")
    public final void loadPath(boolean show_loading) {
        // The progress dialog is shown on every call, whatever show_loading says. show_loading
        // only decides, in showPath, whether the grid is made visible and scrolled.
        showProgressDialog();
        LessonPathService service = BaseHttpServer.createBaseService(LessonPathService.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("studentId", studentId);
        map.put("type", type);
        map.put("pathId", pathId);
        map.put("pathType", pathType);
        mpathid = pathId;


        service.getNewSyPath(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).subscribe(new ApiObserver<BaseModle<NewPathEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseModle<NewPathEntity> modle) {
                dismissProgressDialog();
                NewPathEntity entity = modle.getData();
                // A response without a card list counts as empty. isFrist is cleared only after a
                // successful load, so onResume does not reload before then.
                if (entity != null && entity.getPathCardList() != null) {
                    showPath(entity, false, show_loading);
                    isFrist = false;
                } else {
                    showEmptyView(false);
                }

            }

            @Override
            public void onFailure(@NotNull Throwable e, boolean isNetworkError) {
                dismissProgressDialog();
                showEmptyView(isNetworkError);

            }

            @Override
            public void onComplete() {

            }
        });

    }

    public final void showPath(NewPathEntity pathEntity, boolean isScroll, boolean show_loading) {
        this.pathEntity = pathEntity;
        onTitleTv.setText(this.pathEntity.getPathTitle());
        tvSubTitle.setText(this.pathEntity.getPathSubTitle());
        if (this.pathEntity.isShowCourseSwitch()) {
            changeLesson.setVisibility(View.VISIBLE);
        } else {
            changeLesson.setVisibility(View.GONE);
        }

        List<NewPathEntity.PathCardListBean> pathCardListBeans = this.pathEntity.getPathCardList();
        this.pathEntity.getPathStyle().getLayersBackGrounds();
        int slidePosition = this.pathEntity.getSlidePosition();
        // A negative slide position is treated as 0.
        if (slidePosition < 0) {
            slidePosition = 0;
        }
        if (slidePosition >= pathCardListBeans.size()) {
            slidePosition = Math.max(pathCardListBeans.size() - 1, 0);
        }

        // loadPath always passes false for isScroll, so the new cards replace the adapter's
        // contents; true would append them instead.
        if (isScroll) {
            pathAdapter.addData(pathCardListBeans);
        } else {
            if (show_loading) {
                pathAdapter.setData(pathCardListBeans);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.smoothScrollToPosition(slidePosition);
            } else {
                pathAdapter.setData(pathCardListBeans);
            }
        }
        // The page-view event carries the course id of the first card's online class, or 0 when
        // the first card or its online class is null. No event is sent for an empty list.
        if (!pathCardListBeans.isEmpty()) {
            NewPathEntity.PathCardListBean pathCardListBean = pathCardListBeans.get(0);
            NewPathEntity.PathCardListBean.OnlineClassBean onlineClass = null;
            if (null != pathCardListBean) {
                onlineClass = pathCardListBean.getOnlineClass();
            }

            int courseId = 0;
            if (onlineClass != null) {
                courseId = onlineClass.getCourseId();
            }
            Map<String,String> params = new HashMap<>();
            params.put("course_id", "" + courseId);
            SensorHelper.sensorsPageView("study_center_subpage_course_road_enter", "",params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
        // After the first load, reload; scroll to the slide position only when the path changed.
        if (!isFrist) {
            dismissEmpty();
            // Example: the first load requested pathId A, so mpathid is A. A new intent with
            // pathId B makes this call loadPath(true), which scrolls the grid, while an unchanged
            // A reloads without scrolling.
            if (mpathid.equals(pathId)) {
                loadPath(false);
            } else {
                loadPath(true);
            }

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only type, pathType, pathId and courseType are refreshed; missing keys become an empty
        // string or 0. studentId and majorCourseFlag keep their values, and the reload happens in
        // the onResume that follows.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        type = extras.getString("type", "");
        pathType = extras.getString("pathType", "");
        pathId = extras.getString("pathId", "");
        courseType = extras.getInt("padTemplatesCommonPadCourseType", 0);


    }

    @Override
    public void onDestroy() {
        // The adapter's timer is released before the base class tears down the activity.
        if (pathAdapter != null) {
            pathAdapter.releaseTimer();
        }
        super.onDestroy();
    }


}
