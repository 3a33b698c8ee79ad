/*
 * Shows the course home screen: a grid list with a header row (banner and today's lesson) followed
 * by topic rows, fetched over the network with RxJava. Each refresh goes through initRequest,
 * which takes one of two paths. One fetches only the banner and shows the not-logged-in panel. The
 * other fetches banner, today's lesson and topic list together and rebuilds the list.
 * checkAndStart and requestOver bracket every request and share the mIsLoading and
 * mSuccessLoadData flags, which block overlapping requests and decide whether the loading dialog
 * and error view appear. Requests restart on every resume and whenever the fragment is unhidden,
 * and all subscriptions are collected in mRxCall for onDestroy.
 */
package com.cyvonex.vipdodo.study.cytalia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dami.cyvonex.engine.network.response.CommonListResponse;
import com.dami.cyvonex.engine.network.response.CommonResponse;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.commonbus.view.CommonErrorView;
import com.cyvonex.vipdodo.course.CourseAdapter;
import com.cyvonex.vipdodo.course.TopicDecoration;
import com.cyvonex.vipdodo.course.bean.BannerBean;
import com.cyvonex.vipdodo.course.bean.CourseListBean;
import com.cyvonex.vipdodo.course.bean.ToadyBean;
import com.cyvonex.vipdodo.course.bean.TopicBean;

import app.common.LoadingDialog;
import app.common.LoginChecker;

import checkin.CardWidthUtils;

import coursestatus.CourseServices;

import user.UserInfoManager;

import java.util.ArrayList;

import mk.SubscriptionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import router.RouterHelper2;

import com.cyvonex.study.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import util.StatusBarUtils;

import common.CollectionUtils;

@Route(path = "/app/aicourse_native")
public class CourseFragment extends Fragment {
    /**
     * Columns in the grid; topic rows take one column each, and every other row spans all of them.
     */
    public static final int SPAN_COUNT = 3;
    private Context mContext;
    /**
     * Collects the subscription of every request started here so onDestroy can pass them all to
     * unsubscribeAll.
     */
    private final ArrayList<Subscription> mRxCall = new ArrayList<>();
    private CourseAdapter mAdapter;
    public ArrayList<CourseListBean> mDataList = new ArrayList<>();
    private CommonErrorView mErrorView, mNotLoginView;
    private final LoadingDialog mLoadingDialogUtils = new LoadingDialog();
    /**
     * mIsLoading is true from checkAndStart until requestOver, and any request started meanwhile
     * is dropped. mSuccessLoadData turns true after the first successful request and is never
     * reset, which silences the loading dialog and the failure view on later refreshes.
     */
    private boolean mSuccessLoadData, mIsLoading;


    /**
     * Returns true when a request is already running, telling the caller to abort. Otherwise it
     * shows the loading dialog (only before the first success), hides the error view and marks a
     * request as running. mErrorView must already be bound by initView.
     */
    private boolean checkAndStart() {
        if (mIsLoading) return true;
        if (!mSuccessLoadData) {
            mLoadingDialogUtils.showDialog(getActivity());
        }
        mErrorView.setVisibility(View.GONE);
        mIsLoading = true;
        return false;
    }


    /**
     * Banner-only path: the result is written into the header row, and the not-logged-in panel is
     * shown either way, placed lower when a banner exists so it sits under it.
     */
    private void getBanner() {
        if (checkAndStart()) return;
        Observable<CommonListResponse<BannerBean>> getBanner = CourseServices.courseNetService.getBanner()
                .subscribeOn(Schedulers.io());
        SubscriptionUtils.addSubscription(getBanner.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonListResponse<BannerBean>>() {
                    @Override
                    public void onCompleted() {
                        requestOver(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestOver(false);
                    }

                    @Override
                    public void onNext(CommonListResponse<BannerBean> bannerBeanCommonResponse) {
                        // Only row 0 is redrawn, since the header row holds the banner; an empty
                        // banner list skips the redraw.
                        final CourseListBean headerData = CourseListBean.getHeaderData(mDataList);
                        headerData.bannerBean = bannerBeanCommonResponse.getData();
                        if(CollectionUtils.isEmpty(headerData.bannerBean)){
                            showNotLoginView(false);
                        }
                        else {
                            showNotLoginView(true);
                            mAdapter.notifyItemChanged(0);
                        }
                    }
                }), mRxCall);
    }

    /**
     * A missing or non-numeric id makes parseLong throw, and the method falls back to 0, which is
     * then sent to the service as the student id.
     */
    private long getStudentIdLong() {
        try {
            return Long.parseLong(UserInfoManager.getInstance(mContext).getStudentId());
        } catch (Exception e) {
            return 0;
        }
    }

    private static void debug(View view) {
    }

    private static void openDebugPage(View view) {
        RouterHelper2.getInstance().build("/app/debug").navigation();
    }

    private void loadData() {
        if (checkAndStart()) return;
        // The full load replaces the not-logged-in state, so its panel is hidden before fetching.
        if (mNotLoginView != null) mNotLoginView.setVisibility(View.GONE);
        Observable<CommonListResponse<BannerBean>> getBanner = CourseServices.courseNetService.getBanner()
                .subscribeOn(Schedulers.io());
        // All three calls run on the io scheduler. zip waits for one item from each before
        // building the list, and an error from any of them fails the whole load.
        Observable<CommonResponse<ToadyBean>> getTodayLesson = CourseServices.courseNetService.getTodayLesson(getStudentIdLong())
                .subscribeOn(Schedulers.io());
        Observable<CommonListResponse<TopicBean>> getTopicList = CourseServices.courseNetService.getTopicList(getStudentIdLong(), null)
                .subscribeOn(Schedulers.io());

        // Rebuilds the list: header (banner + today's lesson), then a topic title row and one row per topic
        Subscription subscription = Observable.zip(getBanner.observeOn(AndroidSchedulers.mainThread()),
                getTodayLesson.observeOn(AndroidSchedulers.mainThread()),
                getTopicList.observeOn(AndroidSchedulers.mainThread()),
                (c, t, ts) -> {
                    // Clearing first makes each load a full rebuild, so repeated refreshes never
                    // append duplicate rows.
                    mDataList.clear();
                    CourseListBean headerData = CourseListBean.getHeaderData(mDataList);
                    headerData.bannerBean = c.getData();
                    headerData.toadyBean = t.getData();
                    boolean hasTopic = !CollectionUtils.isEmpty(ts.getData());
                    if (hasTopic) {
                        CourseListBean topicHeader = new CourseListBean();
                        // Row types: 1 is the topic title row and 2 a topic card. With three
                        // topics, the rows after the header are the title and three cards.
                        topicHeader.type = 1;
                        mDataList.add(topicHeader);
                        ArrayList<TopicBean> data = ts.getData();
                        for (TopicBean topicBean : data) {
                            CourseListBean tmp = new CourseListBean();
                            tmp.topicBean = topicBean;
                            tmp.type = 2;
                            mDataList.add(tmp);
                        }
                    }

                    return headerData;
                }
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseListBean>() {
                    @Override
                    public void onCompleted() {
                        requestOver(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestOver(false);
                    }

                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onNext(CourseListBean s) {
                        // A list of size 1 holds no topic rows, since topics add at least a title
                        // and one card. With no banner and no lesson either, the empty-data view
                        // is shown instead of refreshing the list.
                        if (CollectionUtils.isEmpty(s.bannerBean) &&
                                s.toadyBean == null && mDataList.size() == 1) {
                            showErrorView(true);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
        SubscriptionUtils.addSubscription(subscription, mRxCall);
    }

    private void requestOver(boolean success) {
        // A failure only shows the error view if nothing ever loaded, so earlier data stays on
        // screen after a later failed refresh.
        if (!success && !mSuccessLoadData) {
            showErrorView(false);
        }
        mLoadingDialogUtils.dismissDialog();
        // Both onCompleted and onError reach here, so the flag is cleared whichever way the stream
        // ends, letting the next resume or retry start a new request.
        mIsLoading = false;
        if (success) mSuccessLoadData = true;
    }

    private void showErrorView(boolean isDataEmpty) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mErrorView.getLayoutParams();
        // Places the view just below the title: two title margins plus title height plus status
        // bar, e.g. 2*12 + 40 + 24 = 88 px.
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.m_course_title_margin) * 2
                + getResources().getDimensionPixelOffset(R.dimen.m_course_title_height)
                + StatusBarUtils.getStatusBarHeight();
        mErrorView.setVisibility(View.VISIBLE);
        // Type 1 is the empty-data look and gets no retry. Types 0 and 2 cover a failed request
        // with and without network, and both get a retry button that reruns initRequest.
        if (isDataEmpty) {
            mErrorView.setCommonType(1);
        } else {
            if (NetWorkUtils.isNetworkAvailable(mContext)) {
                mErrorView.setCommonType(0);
            } else {
                mErrorView.setCommonType(2);
            }
            mErrorView.setRightClickListener(v -> {
                initRequest();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }
    }

    private void showNotLoginView(boolean hasBanner) {
        int height = getResources().getDimensionPixelOffset(R.dimen.m_course_title_margin) * 2
                + getResources().getDimensionPixelOffset(R.dimen.m_course_title_height)
                + StatusBarUtils.getStatusBarHeight();
        if (hasBanner) {
            // When a banner is shown, the panel is pushed further down by the banner card width
            // plus its top margin so it does not cover the banner.
            height += (CardWidthUtils.computeWidth(mContext)
                    + getResources().getDimensionPixelOffset(R.dimen.m_course_banner_margin_top));
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mNotLoginView.getLayoutParams();
        layoutParams.topMargin = height;
        mNotLoginView.setEmptyIcon(R.drawable.common_dodo_ui_default_data_null);
        mNotLoginView.setVisibility(View.VISIBLE);
        mNotLoginView.setErrorText("你还没有登录哦");
        mNotLoginView.setRightBtnText("去登录");
        mNotLoginView.build();
        mNotLoginView.setRightClickListener(v -> {
            RouterHelper2.getInstance()
                    .build("/login/login")
                    .withBoolean("closable", false)
                    .withString("isSelectPrivacy", "0")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Only one of the two panels is visible at a time.
        mErrorView.setVisibility(View.GONE);
    }

    public void initRequest() {
        // A true result picks the banner-only path with the not-logged-in panel; otherwise the
        // full list is loaded.
        if (LoginChecker.isUserInfoIncomplete()) {
            getBanner();
        } else {
            loadData();
        }
    }

    public void initView(View view) {
        View title = view.findViewById(R.id.m_course_top_title_img);
        mErrorView = view.findViewById(R.id.course_empty);
        mNotLoginView = view.findViewById(R.id.course_not_login);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
        // Moves the title image below the status bar; the error and not-logged-in panels compute
        // their margins from the same dimensions.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight()
                + getResources().getDimensionPixelOffset(R.dimen.m_course_title_margin);
        title.requestLayout();

        RecyclerView recyclerView = view.findViewById(R.id.course_recyclerView);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new CourseAdapter(mContext, mDataList);
        recyclerView.setAdapter(mAdapter);
        // With no item animator, the change notifications after each load redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = mAdapter.getItemViewType(position);
                // Topic cards take one of three columns, so they lay out three per row; header and
                // title rows span the full width.
                if (itemViewType == 2) return 1;
                return SPAN_COUNT;
            }
        });

        recyclerView.addItemDecoration(new TopicDecoration(mContext));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext must be set before initView, which passes it to the adapter and the decoration.
        mContext = getActivity();
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.m_course_fragment, container, false);
        initView(view);
        debug(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Passes the request subscriptions collected in mRxCall to unsubscribeAll once the
        // fragment is destroyed.
        SubscriptionUtils.unsubscribeAll(mRxCall);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void temp(String string) {
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // getView is null before onCreateView has run; at that point mErrorView is not yet
            // bound, and checkAndStart would fail on it.
            if (getView() != null) {
                initRequest();
            }
        }
        FragmentTrackHelper.trackOnHiddenChanged(CourseFragment.this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Reloads on every resume; if onHiddenChanged has already started a request, checkAndStart
        // drops this one.
        initRequest();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    
     @Override
     @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState){
     super.onViewCreated(view, savedInstanceState);
     FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

      @Override
      @SensorsDataInstrumented
      public void setUserVisibleHint(boolean isVisibleToUser){
      super.setUserVisibleHint(isVisibleToUser);
      FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
      }

}
