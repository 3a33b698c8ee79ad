/*
 * Shows three extension sections for the current kid: listen, read and learning support, each
 * filled by its own request. business() starts all three requests at once. The shared counter
 * count makes renderSections act only after the third callback, whether it succeeded or failed.
 * Every callback runs on the main thread, so the counter needs no locking. A section is drawn only
 * if its list has items, and the layout is centred when at most one section is shown. When no
 * response gave usable data, a retry view restarts all three requests.
 */
package com.lorsanex.bobbyclass.lessonpath.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kids.KidsManager;

import cn.com.cyvonex.lessonpath.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.lessonpath.adapter.ItemCommonSpace;
import com.lorsanex.bobbyclass.lessonpath.adapter.MajorExtendAdapter;
import com.lorsanex.bobbyclass.lessonpath.adapter.MeLearnAdapter;
import com.lorsanex.bobbyclass.lessonpath.entity.LearningSupportEntity;
import com.lorsanex.bobbyclass.lessonpath.entity.MEListenEntity;
import com.lorsanex.bobbyclass.lessonpath.http.LessonPathService;
import com.cyvonex.study.utils.ScreenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseHttpServer;
import com.cyvonex.study.network.BaseModle;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

import io.reactivex.android.schedulers.AndroidSchedulers;

@Route(path = "/extension/majorextended")
public class MajorExtendAty extends BaseActivity implements IView {

    /**
     * Filled from the name extra and may be null; in that case handleView leaves the layout's own
     * title text in place.
     */
    @Autowired(name = "name")
    public String title;
    public RecyclerView recyclerView;
    public RecyclerView readRecycler;
    public RecyclerView learningRecycler;
    public LinearLayout listenLayout;
    public LinearLayout readLayout;
    public LinearLayout learningLayout;
    public TextView titleTv;
    /**
     * Each entity stays null unless its request returned data with a non-null list; renderSections
     * relies on that null to tell a missing section from a loaded one.
     */
    public MEListenEntity listenEntity;
    public MEListenEntity readEntity;
    public LearningSupportEntity learningSupportEntity;
    public LinearLayout linearGroup;
    public TextView tvLSTitle;
    public View view_seat;
    public ImageView ivBack;
    // Number of requests still pending before the sections are rendered.
    public int count = 3;

    /**
     * Item spacing in dp, passed through ScreenUtil.dip2px before it is handed to ItemCommonSpace
     * for every section list.
     */
    final static int H_SPACE = 88;
    final static int V_SPACE = 64;

    @Override
    public int setLayoutRes() {
        return R.layout.aty_majorextend;
    }

    @Override
    public void clickEvent(@NotNull View view) {
        if (ivBack == view)
            finish();
    }

    @Override
    public void handleView() {
        RouterHelper2.getInstance().inject(this);
        recyclerView = findViewById(R.id.recycle_listen);
        readRecycler = findViewById(R.id.recycle_read);
        learningRecycler = findViewById(R.id.recycle_learning);
        listenLayout = findViewById(R.id.linear_listen);
        readLayout = findViewById(R.id.linear_read);
        learningLayout = findViewById(R.id.linear_learning);
        titleTv = findViewById(R.id.tv_top_title);
        linearGroup = findViewById(R.id.linear_group);
        tvLSTitle = findViewById(R.id.tv_ls_title);
        view_seat = findViewById(R.id.view_seat);
        ivBack = findViewById(R.id.iv_extend_back);
        if (!TextUtils.isEmpty(title))
            titleTv.setText(title);
    }

    @Override
    public void business() {
        // Resetting the counter to three before the requests start makes a retry from the empty
        // state wait for all three callbacks again.
        count = 3;
        showProgressDialog();
        loadListenData();
        loadReadData();
        loadLearnData();
    }

    public final void loadListenData() {
        LessonPathService lessonPathService = BaseHttpServer.createBaseService(LessonPathService.class);
        HashMap<String, Object> params = new HashMap<>();
        Kids kids = KidsManager.INSTANCE.getCurrentKids();
        // Without a current kid, the request is still sent, with an empty studentId.
        params.put("studentId", kids != null ? kids.getKidId() + "" : "");
        lessonPathService.getMajorExtendListen(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<MEListenEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseModle<MEListenEntity> data) {
                        // A body with no extendVos list is ignored and listenEntity stays as it
                        // was, but the callback still counts toward the three.
                        if (data.getData() != null && data.getData().getExtendVos() != null)
                            listenEntity = data.getData();
                        // Passes false because reaching this point is not a network failure.
                        renderSections(false);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(@NotNull Throwable throwable, boolean isNetwork) {
                        // Failures count down too; without this, count would never reach zero and
                        // the progress dialog would stay open.
                        renderSections(isNetwork);
                    }
                });
    }

    public final void loadReadData() {
        LessonPathService lessonPathService = BaseHttpServer.createBaseService(LessonPathService.class);
        HashMap<String, Object> params = new HashMap<>();
        Kids kids = KidsManager.INSTANCE.getCurrentKids();
        params.put("studentId", kids != null ? kids.getKidId() + "" : "");
        lessonPathService.getMajorExtendRead(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<MEListenEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseModle<MEListenEntity> data) {
                        // Applies the same rule as the listen request, this time to readEntity.
                        if (data.getData() != null && data.getData().getExtendVos() != null)
                            readEntity = data.getData();
                        renderSections(false);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(@NotNull Throwable throwable, boolean isNetwork) {
                        renderSections(isNetwork);
                    }
                });
    }

    public final void loadLearnData() {
        LessonPathService lessonPathService = BaseHttpServer.createBaseService(LessonPathService.class);
        HashMap<String, Object> params = new HashMap<>();
        Kids kids = KidsManager.INSTANCE.getCurrentKids();
        params.put("studentId", kids != null ? kids.getKidId() + "" : "");
        lessonPathService.getMajorExtendLearn(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<LearningSupportEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseModle<LearningSupportEntity> data) {
                        // Requires a details list. The section title is replaced only by a
                        // non-empty name; otherwise the layout's text stays.
                        if (data.getData() != null && data.getData().getDetails() != null) {
                            learningSupportEntity = data.getData();
                            if (!TextUtils.isEmpty(learningSupportEntity.getName()))
                                tvLSTitle.setText(learningSupportEntity.getName());
                        }
                        renderSections(false);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFailure(@NotNull Throwable throwable, boolean isNetwork) {
                        renderSections(isNetwork);
                    }
                });
    }

    // Renders the sections once all pending requests have finished.
    public final void renderSections(boolean isNetwork) {
        // Pre-decrement: the first two calls leave count at 2 and then 1 and return; the third
        // call brings it to 0 and goes on to render.
        if (--count > 0)
            return;
        dismissProgressDialog();
        // The empty state appears only when all three are null. The isNetwork flag comes from
        // whichever callback arrived last: for example, two network failures followed by a success
        // with null data show the load-failure view, not the no-network view.
        if (listenEntity == null && readEntity == null && learningSupportEntity == null) {
            showEmptyState(isNetwork);
            return;
        }
        // Each flag is 1 only for a non-null entity whose list has items. Example: listen returns
        // two items, read fails and learning support returns an empty details list, giving l = 1,
        // r = 0, n = 0 and total = 1.
        int l = listenEntity != null && listenEntity.getExtendVos().size() > 0 ? 1 : 0;
        int r = readEntity != null && readEntity.getExtendVos().size() > 0 ? 1 : 0;
        int n = learningSupportEntity != null && learningSupportEntity.getDetails().size() > 0 ? 1 : 0;
        int total = l + r + n;
        // With a total of 0 or 1 the spacer is hidden and the group is centred vertically, so a
        // lone section does not sit at the top.
        if (total <= 1) {
            view_seat.setVisibility(View.GONE);
            linearGroup.setGravity(Gravity.CENTER_VERTICAL);
        }
        if (l > 0)
            renderListen();
        if (r > 0)
            renderRead();
        if (n > 0)
            renderLearningSupport();
    }

    public final void showEmptyState(boolean isNetwork) {
        BaseSubstituteEnum substituteEnum = isNetwork ? BaseSubstituteEnum.noNet : BaseSubstituteEnum.loadingFail;
        // Retry reruns business(), which resets the counter and sends all three requests again;
        // the click is then reported to analytics.
        showEmpty(substituteEnum, null, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismissEmpty();
                business();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public final void renderLearningSupport() {
        // Fixed size and disabled nested scrolling stop this row from taking part in the outer
        // page's scrolling; the layout manager below blocks vertical scrolling but keeps
        // horizontal scrolling.
        learningRecycler.setHasFixedSize(true);
        learningRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        learningRecycler.setLayoutManager(layoutManager);
        learningRecycler.addItemDecoration(new ItemCommonSpace(ScreenUtil.dip2px(this, H_SPACE), ScreenUtil.dip2px(this, V_SPACE)));
        MeLearnAdapter adapter = new MeLearnAdapter(this);
        adapter.setData(learningSupportEntity.getDetails());
        learningRecycler.setAdapter(adapter);
        // The section becomes visible only after its adapter is set; a section that is never
        // rendered keeps the visibility given in the layout.
        learningLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same setup as renderLearningSupport, but with a MajorExtendAdapter over the listen
     * items.
     */
    public final void renderListen() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemCommonSpace(ScreenUtil.dip2px(this, H_SPACE), ScreenUtil.dip2px(this, V_SPACE)));
        MajorExtendAdapter adapter = new MajorExtendAdapter(this, true);
        adapter.setData(listenEntity.getExtendVos());
        recyclerView.setAdapter(adapter);
        listenLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors renderListen for the read items and readLayout.
     */
    public final void renderRead() {
        readRecycler.setHasFixedSize(true);
        readRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        readRecycler.setLayoutManager(layoutManager);
        readRecycler.addItemDecoration(new ItemCommonSpace(ScreenUtil.dip2px(this, H_SPACE), ScreenUtil.dip2px(this, V_SPACE)));
        MajorExtendAdapter adapter = new MajorExtendAdapter(this, true);
        adapter.setData(readEntity.getExtendVos());
        readRecycler.setAdapter(adapter);
        readLayout.setVisibility(View.VISIBLE);
    }

    @NotNull
    @Override
    public IView getIView() {
        return this;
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

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> list) {
        // The back icon is the view that clickEvent checks for.
        list.add(ivBack);
        return list;
    }

    // Layout manager that never scrolls vertically.
    public class NoScrollLinearLayoutManager extends LinearLayoutManager {

        public NoScrollLinearLayoutManager(Context context) {
            super(context);
        }

        public NoScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public NoScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Only vertical scrolling is blocked. Horizontal scrolling still follows
         * LinearLayoutManager, so with the HORIZONTAL orientation set by each render method the
         * rows can still scroll sideways.
         */
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }
}
