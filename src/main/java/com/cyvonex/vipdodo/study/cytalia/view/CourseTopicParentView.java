/*
 * Shows a row of topic tabs over a ViewPager2 of topic pages, loaded once from the network.
 * initTopic guards against repeat requests through mIsLoading and mSuccessLoadData. It fetches the
 * list on the io scheduler and builds one tab per topic on the main thread. It then selects the
 * tab whose id matches the requested topic. Tab selection drives the pager and the header image,
 * while page swipes select the matching tab. Failures before any success hide this view and show
 * the shared error view, whose retry calls initTopic again. setTopImg must be called before
 * initTopic, because loading and error handling use mErrorView and mTopImg.
 */
package com.cyvonex.vipdodo.study.cytalia.view;

import activity.ActivityUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.dami.cyvonex.engine.network.response.CommonListResponse;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.commonbus.view.CommonErrorView;
import com.cyvonex.vipdodo.course.CourseTabLayout;
import com.cyvonex.vipdodo.course.adapter.CourseTopicPagerAdapter;
import com.cyvonex.vipdodo.course.bean.TopicBean;

import java.util.ArrayList;

import mk.SubscriptionUtils;

import com.cyvonex.study.utils.NetWorkUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.common.GlideImageLoader;
import app.common.LoadingDialog;

import checkin.TopicCache;

import common.CollectionUtils;

import user.UserInfoManager;

import coursestatus.CourseServices;

public class CourseTopicParentView extends RelativeLayout {
    /**
     * Holds every request subscription so onDetachedFromWindow can cancel them together.
     */
    public final ArrayList<Subscription> mRxCall = new ArrayList<>();

    private FragmentActivity mContext;
    private CourseTabLayout mTabLayout;
    private ViewPager2 mViewpager;
    private CourseTopicPagerAdapter mPagerAdapter;
    private View mRootView;
    private final LoadingDialog mLoadingDialogUtils = new LoadingDialog();
    /**
     * True from checkAndStart until requestOver or detach, so a second initTopic during a request returns at
     * once.
     */
    private boolean mIsLoading;
    /**
     * Once true it never resets, so initTopic becomes a no-op after the first successful load.
     */
    private boolean mSuccessLoadData;
    private int mTopicId;
    private ImageView mTopImg;
    private CommonErrorView mErrorView;
    private ArrayList<TopicBean> mTopicBeanList;

    public CourseTopicParentView(Context context) {
        super(context);
        init(context);
    }

    public CourseTopicParentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseTopicParentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 检查正在加载和开始加载
     *
     * @return 正在加载是否
     */
    private boolean checkAndStart() {
        // Returns true if a request is already running; otherwise marks one as started and returns
        // false. The loading dialog appears only while nothing has loaded yet.
        if (mIsLoading) {
            // 加载中
            return true;
        }
        if (!mSuccessLoadData) {
            // 没有加载成功过才显示 加载中窗口
            mLoadingDialogUtils.showDialog(mContext);
        }
        mErrorView.setVisibility(View.GONE);
        mIsLoading = true;
        return false;

    }

    /**
     * 加载失败
     */
    private void error() {
        requestOver(false);
    }

    private void init(Context context) {
        // The context must be a FragmentActivity, or this cast throws; the pager adapter needs it.
        mContext = (FragmentActivity) context;
        LayoutInflater.from(context).inflate(R.layout.m_course_layout_topic_parent_view, this, true);
        mViewpager = findViewById(R.id.course_view_pager);
        mTabLayout = findViewById(R.id.tabLayout);
        mRootView = findViewById(R.id.ll_footview);
        // Keeps up to 20 pages on each side of the current one alive instead of recreating them.
        mViewpager.setOffscreenPageLimit(20);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Swaps the header image to the selected topic's picture, but only when the list
                // covers this position and setTopImg has supplied the image view.
                if (mTopicBeanList != null && mTopicBeanList.size() > position && mTopImg != null) {
                    mTopImg.setVisibility(View.VISIBLE);
                    TopicBean topicBean = mTopicBeanList.get(position);
                    GlideImageLoader.loadImage(mTopImg, topicBean.headerPicUrl);
                }
                // When the pager already shows this position, as after a swipe or the initial
                // programmatic selection, the pager move and the topic-click report are skipped.
                if (position == mViewpager.getCurrentItem()) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                    return;
                }
                mViewpager.setCurrentItem(tab.getPosition(), false);
                View customView = tab.getCustomView();
                if (customView != null) {
                    ActivityUtils.reportTopicTabClick(context, String.valueOf(customView.getTag()));
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Keeps the tabs in step with swipes; this re-enters onTabSelected, which then returns
        // early at the position check.
        mViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = mTabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }
        });
    }

    /**
     * @param success 是否成功
     *                加载结束的通用处理
     */
    private void requestOver(boolean success) {
        // A failure shows the error view only if nothing has loaded before, so earlier content
        // stays up. The dialog and the loading flag are always cleared.
        if (!success) {
            if (!mSuccessLoadData) {
                // 加载失败了,也没有成功过
                showErrorView();
            }
        }
        mLoadingDialogUtils.dismissDialog();
        mIsLoading = false;
        if (success) {
            mSuccessLoadData = true;
            setVisibility(VISIBLE);
        }
    }

    /**
     * 网络错误显示
     */
    private void showErrorView() {
        setVisibility(INVISIBLE);
        mTopImg.setVisibility(INVISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
        // Picks error type 0 when a network connection exists and 2 otherwise.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            mErrorView.setCommonType(0);
        } else {
            mErrorView.setCommonType(2);
        }
        mErrorView.setRightClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retry goes through because mSuccessLoadData is still false here.
                initTopic(mTopicId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public View getChildView() {
        return mViewpager;
    }

    public void initTopic(int topicId) {
        if (mSuccessLoadData) {
            return;
        }
        if (checkAndStart()) {
            // 加载中禁止点击
            return;
        }
        this.mTopicId = topicId;
        // If the uid is missing or not numeric, parsing throws and uid stays 0.
        long uid = 0;
        try {
            uid = Long.parseLong(UserInfoManager.getInstance(mContext).getUserId());
        } catch (Exception e) {
        }
        Subscription subscription = CourseServices.courseNetService.getTopicList(uid, (long) topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonListResponse<TopicBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        error();
                    }

                    @Override
                    public void onNext(CommonListResponse<TopicBean> key) {
                        ArrayList<TopicBean> data = key.getData();
                        // A null or empty list counts as a failure, like a network error.
                        if (CollectionUtils.isEmpty(data)) {
                            error();
                            return;
                        }
                        requestOver(true);
                        mTopicBeanList = data;
                        int pos = 0;
                        // One tab per topic. pos ends as the index of the topic whose id equals
                        // mTopicId, or 0 if none matches. For ids [3, 7, 9] and topicId 7, pos is
                        // 1; with duplicate ids the last match wins.
                        for (int i = 0; i < data.size(); i++) {
                            TopicBean topicBean = data.get(i);
                            TabLayout.Tab tab = mTabLayout.createTab(i, topicBean.name);
                            mTabLayout.addTab(tab);
                            if (topicBean.id == mTopicId) {
                                // 初始化缓存数据
                                if (!CollectionUtils.isEmpty(topicBean.lessonList)) {
                                    // Caches the requested topic under topicId only when it has
                                    // lessons.
                                    TopicCache.putTopic(topicId, topicBean);
                                }
                                pos = i;
                            }
                        }
                        mTabLayout.resetMargin();
                        // The adapter is built only once, and the pager jumps straight to the
                        // requested page.
                        if (mPagerAdapter == null) {
                            mPagerAdapter = new CourseTopicPagerAdapter(mContext, data);
                            mViewpager.setAdapter(mPagerAdapter);
                            mViewpager.setCurrentItem(pos);
                        }
                        int finalPos = pos;
                        // Selection is posted so it runs after the pager and tabs are laid out. It
                        // fires onTabSelected, which loads the header image; since the pager is
                        // already at pos, no click is reported.
                        mViewpager.post(() -> selectTab(finalPos));
                    }

                    private void selectTab(int pos) {
                        TabLayout.Tab tab = mTabLayout.getTabAt(pos);
                        if (tab != null) {
                            mTabLayout.selectTab(tab);
                        }
                    }
                });
        SubscriptionUtils.add(subscription, mRxCall);
    }

    /**
     * 取消订阅
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SubscriptionUtils.unsubscribeAll(mRxCall);
        if (mIsLoading) {
            mLoadingDialogUtils.dismissDialog();
            mIsLoading = false;
        }
    }

    /**
     * Sets the footer container's height in pixels.
     */
    public void setHeight(int finalHeight1) {
        ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
        layoutParams.height = finalHeight1;
        mRootView.setLayoutParams(layoutParams);
    }

    /**
     * Both views live outside this layout; they must be supplied before initTopic, since loading
     * and error handling use them.
     */
    public void setTopImg(ImageView topImg, CommonErrorView errorView) {
        mTopImg = topImg;
        mErrorView = errorView;
    }
}
