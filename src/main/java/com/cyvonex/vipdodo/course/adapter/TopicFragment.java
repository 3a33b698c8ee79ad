/*
 * Shows the lessons of one topic in a vertical list, with a loading view and an error view
 * centered in its parent. newInstance stores the topic id in the arguments, and onViewCreated
 * reads it back and binds a TopicAdapter to mDataList. Each onResume either takes a TopicBean from
 * TopicCache or starts a network request. Both paths end in onGetData, which calls requestOver and
 * then fills the list or shows the empty view; a failed request goes to requestOver alone.
 * Requests are collected in mRxCall for onDestroy, and the lifecycle overrides also report to
 * FragmentTrackHelper.
 */
package com.cyvonex.vipdodo.course.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dami.cyvonex.engine.network.response.CommonListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.commonbus.view.CommonErrorView;
import com.cyvonex.vipdodo.course.TopicAdapter;
import com.cyvonex.vipdodo.course.bean.TopicBean;
import com.cyvonex.vipdodo.course.utils.BtnStatusUtils;

import user.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import mk.SubscriptionUtils;

import com.cyvonex.study.utils.NetWorkUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import coursestatus.CourseServices;

import checkin.TopicCache;

import common.CollectionUtils;

public class TopicFragment extends Fragment {

    private static final String TOPIC_ID = "topic_id";
    private TopicAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View mProgressView;
    private CommonErrorView mErrorView;
    private View mErrorViewParent;

    /**
     * Collects the subscriptions created by loadData so onDestroy can hand them all to
     * unsubscribeAll; it grows by one per request.
     */
    public ArrayList<Subscription> mRxCall = new ArrayList<>();
    /**
     * The same list instance the adapter reads, so onGetData refills it in place instead of
     * replacing it.
     */
    public ArrayList<TopicBean.LessonData> mDataList = new ArrayList<>();
    /**
     * mIsLoading blocks a second request while one is running. mSuccessLoadData records that data
     * arrived at least once, which stops later reloads from showing the progress view or the
     * failure error view.
     */
    private boolean mIsLoading;
    private boolean mSuccessLoadData;
    private int mTopicId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m_course_topic_fragment, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments mTopicId stays 0.
        if (getArguments() != null) {
            mTopicId = getArguments().getInt(TOPIC_ID);
        }
        mErrorView = view.findViewById(R.id.course_all_item_error);
        mErrorViewParent = view.findViewById(R.id.course_all_item_error_parent);
        mProgressView = view.findViewById(R.id.course_all_item_loading);
        mRecyclerView = view.findViewById(R.id.m_course_topic_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new TopicAdapter(getActivity(), mDataList);
        mRecyclerView.setAdapter(mAdapter);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private boolean checkAndStart() {
        // Returning true tells loadData to skip. Otherwise a load is marked as started, and the
        // progress view is shown only until the first success, so a reload keeps the list on
        // screen.
        if (mIsLoading) {
            return true;
        }
        if (!mSuccessLoadData)
            mProgressView.setVisibility(View.VISIBLE);
        mErrorViewParent.setVisibility(View.INVISIBLE);
        mIsLoading = true;
        return false;
    }

    private void loadData() {
        if (checkAndStart()) {
            return;
        }
        // If the user id is missing or not a number, the parse throws and the request is sent with
        // uid 0.
        long uid = 0;
        try {
            uid = Long.parseLong(UserInfoManager.getInstance(getActivity()).getUserId());
        } catch (Exception ignore) {
        }
        SubscriptionUtils.addSubscription(CourseServices.courseNetService.getTopicListById(uid, (long) mTopicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonListResponse<TopicBean.LessonData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failure only ends the load; requestOver decides whether the error view
                    // appears.
                    @Override
                    public void onError(Throwable e) {
                        requestOver(false);
                    }

                    @Override
                    public void onNext(CommonListResponse<TopicBean.LessonData> topicBeanCommonSingleResponse) {
                        CommonListResponse<TopicBean.LessonData> baseData = topicBeanCommonSingleResponse;
                        onGetData(baseData.getData());
                    }
                }), mRxCall);
    }

    public static TopicFragment newInstance(int topicId) {
        TopicFragment fragment = new TopicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TOPIC_ID, topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // A TopicBean returned by TopicCache is used instead of the network, skipping
        // checkAndStart. Otherwise loadData runs on every resume and returns early if a request is
        // already running.
        TopicBean topicBean = TopicCache.removeTopic(mTopicId);
        if (topicBean != null) {
            onGetData(topicBean.lessonList);
        } else {
            loadData();
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    private void onGetData(List<TopicBean.LessonData> lessonDataList) {
        // requestOver(true) runs before the emptiness check, so an empty result still counts as a
        // success and makes the list visible before showErrorView hides it again.
        requestOver(true);
        if (CollectionUtils.isEmpty(lessonDataList)) {
            showErrorView(true);
        } else {
            mDataList.clear();
            mDataList.addAll(lessonDataList);
            mAdapter.notifyDataSetChanged();
            BtnStatusUtils.showCheckInIfNeeded(getActivity(), mDataList);
        }
    }

    private void requestOver(boolean isSuccess) {
        // A failure shows the error view only if no earlier load succeeded, so a failed refresh
        // leaves the old list in place.
        if (!isSuccess) {
            if (!mSuccessLoadData) {
                showErrorView(false);
            }
        }
        mProgressView.setVisibility(View.GONE);
        mIsLoading = false;
        if (isSuccess) {
            mSuccessLoadData = true;
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorView(boolean isEmpty) {
        // The parent's height is needed to center the error view, so wait for layout if it is not measured yet
        if (mErrorViewParent.getHeight() == 0) {
            mErrorViewParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    showErrorViewOnGetSize(isEmpty);
                    // The listener removes itself after its first call, so each showErrorView call
                    // positions the error view once.
                    mErrorViewParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            showErrorViewOnGetSize(isEmpty);
        }
    }

    private void showErrorViewOnGetSize(boolean isEmpty) {
        // Centers the error view by top margin: a 800 px parent and a 300 px error view give 250
        // px.
        int top = (mErrorViewParent.getHeight() - mErrorView.getHeight()) / 2;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mErrorView.getLayoutParams();
        params.topMargin = top;
        mRecyclerView.setVisibility(View.INVISIBLE);
        mErrorViewParent.setVisibility(View.VISIBLE);
        // Empty results use type 1 and get no retry listener. Failures use type 0 when a network
        // is available and 2 when not, and a tap on the right button calls loadData again.
        if (isEmpty) {
            mErrorView.setCommonType(1);
        } else {
            if (NetWorkUtils.isNetworkAvailable(getActivity())) {
                mErrorView.setCommonType(0);
            } else {
                mErrorView.setCommonType(2);
            }
            mErrorView.setRightClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                @SensorsDataInstrumented
                public void onClick(View v) {
                    loadData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes every subscription created by loadData to SubscriptionUtils.unsubscribeAll when
        // the fragment is destroyed.
        SubscriptionUtils.unsubscribeAll(mRxCall);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
