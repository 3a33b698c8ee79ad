/*
 * Fragment that shows three assessment entry images whose icons and target URLs come from the
 * presenter's list. Each time the fragment is shown again, getData opens a loading dialog (until
 * the first success) and asks the presenter to load. The presenter calls back
 * getAssessmentsSuccess or getAssessmentsFiled. Success needs at least three entries, which map by
 * index 0, 1 and 2 to speediness, standard and read; fewer count as failure. setLoadingVisibility
 * then switches between the content and the error view and closes the dialog, and the error view's
 * right button reloads.
 */
package com.cyvonex.vipdodo.evaluation;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.dami.cyvonex.engine.base.mvp.MVPBaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.evaluation.R;
import com.cyvonex.vipdodo.commonbus.view.CommonErrorView;
import com.cyvonex.vipdodo.evaluation.bean.EvaluationBean;
import com.cyvonex.vipdodo.evaluation.inter.EvaluationInter;

import java.util.List;

import router.RouterHelper2;

import app.common.RouterProxy;
import app.common.LoadingDialog;
import app.common.LoginChecker;

import com.cyvonex.study.utils.NetWorkUtils;

import presenter.EvaluationPresenter;

import tracker.EvaluationTracker;

@Route(path = "/app/evaluation_native")
public class EvaluationFragment extends MVPBaseFragment<EvaluationInter, EvaluationPresenter> implements View.OnClickListener, EvaluationInter {

    /**
     * Bound to list entries 0, 1 and 2 in that order; a click routes to the matching entry's url.
     */
    private ImageView imgSpeediness, imgStandard, imgRead;

    private CommonErrorView emptyView;

    private RelativeLayout dataView;

    private LoadingDialog mLoadingDialogUtils;

    /**
     * True until a load succeeds, so later reloads on reshow run without the dialog. A failure
     * turns it back on.
     */
    private boolean mIsShowLoading = true;

    /**
     * Assigned only on success, so whenever it is non-null it holds at least three entries.
     */
    private List<EvaluationBean> list;

    @Override
    public EvaluationPresenter createPresenter() {
        return new EvaluationPresenter();
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.m_evaluation_layout_root;
    }

    /**
     * The retry click hides both the content and error views while the reload runs. One of the
     * callbacks then shows one of them again.
     */
    @Override
    public void initData() {
        emptyView.setCommonType(0)
                .setRightClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        getData();
                        emptyView.setVisibility(View.GONE);
                        dataView.setVisibility(View.GONE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build();
    }

    @Override
    public void initView(View view) {

        dataView = view.findViewById(R.id.fragment_evaluation_rela_content);

        emptyView = view.findViewById(R.id.fragment_evaluation_empty);

        imgSpeediness = view.findViewById(R.id.fragment_evaluation_img_speediness);
        imgStandard = view.findViewById(R.id.fragment_evaluation_img_standard);
        imgRead = view.findViewById(R.id.fragment_evaluation_img_read);

        imgSpeediness.setOnClickListener(this);
        imgStandard.setOnClickListener(this);
        imgRead.setOnClickListener(this);
    }

    /**
     * Each image is tracked first and then routed to its entry's url. For standard, a user with
     * incomplete info is sent to a login page that cannot be closed, and the method returns early.
     * That branch tracks the click itself because the shared tracking call at the end is skipped.
     */
    @SensorsDataInstrumented
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_evaluation_img_speediness) {
            EvaluationTracker.trackSpeediness(getContext());
            RouterProxy.navigateFrom(list.get(0).url, getContext());
        } else if (v.getId() == R.id.fragment_evaluation_img_standard) {
            EvaluationTracker.trackStandard(getContext());
            if (LoginChecker.isUserInfoIncomplete()) {
                RouterHelper2
                        .getInstance()
                        .build("/login/login")
                        .withBoolean("closable", false)
                        .withString("isSelectPrivacy", "0")
                        .navigation(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            RouterProxy.navigateFrom(list.get(1).url, getContext());
        } else if (v.getId() == R.id.fragment_evaluation_img_read) {
            EvaluationTracker.trackRead(getContext());
            RouterProxy.navigateFrom(list.get(2).url, getContext());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Data loads each time the fragment is unhidden; neither initView nor initData starts a load.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }
    }

    /**
     * Creates the dialog lazily. Both callbacks dismiss it through setLoadingVisibility, so a
     * callback must not arrive before getData has run once.
     */
    public void getData() {
        if (mLoadingDialogUtils == null) {
            mLoadingDialogUtils = new LoadingDialog();
        }

        if (mIsShowLoading) {
            mLoadingDialogUtils.showDialog(getActivity());
        }

        mPresenter.loadAssessments();
    }

    @Override
    public void getAssessmentsSuccess(List<EvaluationBean> result) {
        // Fewer than three entries is handled like a failed load, because the three images read
        // indices 0 to 2.
        if (result == null || result.size() < 3) {
            this.getAssessmentsFiled();
            return;
        }
        list = result;
        setLoadingVisibility(true);

        Glide.with(getActivitySafely()).load(result.get(0).icon).into(imgSpeediness);
        Glide.with(getActivitySafely()).load(result.get(1).icon).into(imgStandard);
        Glide.with(getActivitySafely()).load(result.get(2).icon).into(imgRead);
    }

    @Override
    public void getAssessmentsFiled() {
        // The error view type depends on connectivity: 0 when a network is available, 2 when it is
        // not.
        if (NetWorkUtils.isNetworkAvailable(getContext())) {
            emptyView.setCommonType(0);
        } else {
            emptyView.setCommonType(2);
        }
        setLoadingVisibility(false);
    }

    /**
     * true shows the content and hides the error view, and false does the reverse. The dialog is
     * dismissed either way.
     */
    public void setLoadingVisibility(boolean isSuccess) {
        mIsShowLoading = !isSuccess;
        dataView.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        mLoadingDialogUtils.dismissDialog();
    }
}
