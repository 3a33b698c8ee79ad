/*
 * Shows a study tab as one pull-to-refresh list: a banner header, a title header that is added
 * once, up to three study cards from the adapter, and a footer view with its own tabbed pager. A
 * refresh can start from a pull, from a retry button on the empty or error page, or from the page
 * being seen with a different student. Each refresh fires three independent loads keyed by the
 * current student id: cards, banners and footer tabs. Card results are applied only after the
 * list's delayed refresh completion, and they switch the page between list, empty page and error
 * page. A touch listener forwards gestures over the footer to its inner list, and scroll callbacks
 * time how long the footer stays near the top.
 */
package com.cyvonex.vipdodo.study.controler.studing;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import refresh.RefreshHeaderCreator;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cyvonex.app.framework.fragment.BaseTabFragment;
import com.cyvonex.app.message.event.StudyTabChangeEvent;
import com.cyvonex.app.net.api.ParentBusinessException;
import com.cyvonex.app.net.api.ParentResultProcessor;
import com.cyvonex.app.study.R;
import com.cyvonex.app.uicomponents.view.EmptyDataView;
import com.cyvonex.app.uicomponents.view.NetErrorView;
import com.cyvonex.vipdodo.study.controler.studing.banner.BannerBean;
import com.cyvonex.vipdodo.study.controler.studing.banner.BannerLayout;
import com.cyvonex.vipdodo.study.controler.studing.model.ParentCenterTabModel;
import com.cyvonex.vipdodo.study.controler.studing.model.StudingInfo;
import com.cyvonex.vipdodo.study.parentcenter.view.ChildRecyclerView;
import com.cyvonex.vipdodo.study.parentcenter.view.ParentCenterView;
import com.cyvonex.vipdodo.study.view.StudyTitleView;
import com.cyvonex.widget.pulltorefresh.PullToRefresh.OnRefreshListener;

import user.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import router.RouterHelper2;

import util.DensityUtils2;

import app.parent.ParentCenterRepository;
import publish.PublishConfigHelper;
import tracker.ScrollTimeTracker;
import study.StudyRouter;
import com.cyvonex.vipdodo.home.popup.preferences.StudyPreferences;

public class StudyingFragment extends BaseTabFragment implements OnRefreshListener {
    private static final String LOTTIEVIEWNAME = "AILOTTIEVIEW";
    /**
     * Created in init before initRecyclerView, which adds it as the first header so it always sits
     * above the title header.
     */
    public BannerLayout bannerLayout;
    private EmptyDataView mEmptyDataView;
    private NetErrorView mNetErrorView;
    private CourseRecyclerView mRecyclerView;
    private StudyTitleView studyTitleView;
    /**
     * Guards against adding studyTitleView as a header again on every successful refresh.
     */
    private boolean isAddStudyHeader = false;
    private StudingAdapter mAdapter;
    private ImageView parentSharePublishView;
    /**
     * 临时保存的坐标，避免多次new
     */
    private final int[] mTempScreenLocation = new int[2];
    /**
     * RecyclerView顶部距离屏幕顶部高度
     */
    private int mRecyclerViewTopPosition = 0;

    /**
     * Milliseconds passed to completeRefreshDelayed; half of it, 500 ms, is the wait before
     * scrolling to the footer after the page is seen or tabs load.
     */
    private static final int DEFAULT_REFRESH_TIME = 1000;

    /**
     * Footer tab to open; a nonzero value makes the page scroll to the footer, and both onUserSeen
     * and tab loading reset it to 0 so later refreshes do not scroll again.
     */
    private int tab;
    /**
     * Replaced by a new instance on every tab load after the first, so the listeners read this
     * field each time instead of keeping their own reference.
     */
    private ParentCenterView parentCenterView;
    /**
     * Height of the course_all_parent frame, measured on first layout and given to each footer
     * view; it stays 0 if tabs load before that layout.
     */
    private int height;
    private boolean isFirst = true;
    /**
     * Starts as null, so the first onUserSeen always loads data.
     */
    private String mCurrentStudentIdForPage;//当前显示的学生数据

    /**
     * Takes effect on the next onUserSeen or tab load, whichever reads it first; 0 means no tab is
     * requested.
     */
    public void setTab(final int tab) {
        this.tab = tab;
    }

    /**
     * Shared by the retry buttons of the empty and error pages; reruns the full refresh.
     */
    private View.OnClickListener mOnRefreshListener = v -> {
        refreshData();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    /**
     * An empty list or any failure binds null, so the banner falls back to the same state set in
     * initRecyclerView instead of keeping old banners.
     */
    private void getBannerData() {
        ParentCenterRepository.getInstance().loadBanners(UserInfoManager.getInstance(getContext()).getStudentId(), new ParentResultProcessor<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> data) {

                if (data != null && data.size() > 0) {
                    bannerLayout.bindData(data);
                } else {
                    bannerLayout.bindData(null);
                }
            }

            @Override
            public boolean onException(int requestTag, Throwable e) {
                bannerLayout.bindData(null);
                return false;
            }

            @Override
            public boolean onBusinessError(int requestTag, ParentBusinessException e) {
                bannerLayout.bindData(null);
                return false;
            }
        });
    }

    /**
     * 隐藏显示的事件
     */
    @Override
    public void onUserHide(final boolean hide) {
        super.onUserHide(hide);
        // Stay time is reported on every visibility change; hiding also clears the scrolled flag,
        // so the first scroll after returning is reported again in onScrollStateChanged.
        ScrollTimeTracker.reportStayTime(getActivity());
        if (hide) {
            StudyPreferences.setScrolled(getContext(), false);
        }
    }

    @Override
    public void onUserSeen(final boolean seen) {
        super.onUserSeen(seen);
        StudyRouter.onStudyTabSeen(getContext());

        StudyTabChangeEvent event = new StudyTabChangeEvent();
        event.index = 1;
        EventBus.getDefault().post(event);

        // The page reloads only when the logged-in student differs from the one last shown. Cached
        // info is shown first so the list is not blank while refreshData runs; for example,
        // switching from one student to another shows the new student's cache, trimmed to three
        // cards, and then fetches fresh data.
        final String studentId = UserInfoManager.getInstance(getActivity()).getStudentId();
        if (!TextUtils.equals(mCurrentStudentIdForPage, studentId)) {
            mCurrentStudentIdForPage = studentId;
            StudingInfo cacheStudingInfo = ParentCenterRepository.getInstance().getCachedStudyInfo(getActivity(), UserInfoManager.getInstance(getActivity()).getStudentId());
            if (cacheStudingInfo != null) {
                if (cacheStudingInfo.cards != null) {
                    // Trims the cache to the same three-card limit that showData applies; the new
                    // ArrayList keeps the list separate from the subList view.
                    if (cacheStudingInfo.cards.size() > 3) {
                        cacheStudingInfo.cards = new ArrayList<>(cacheStudingInfo.cards.subList(0, 3));
                    }
                }
            }
            // Receives null when there is no cache for this student.
            mAdapter.setInfo(cacheStudingInfo);
            refreshData();
        }
        parentCenterView.studyOnResume();
        // With a requested tab, waits 500 ms and then scrolls to the footer's position, or to the
        // top when getChildLayoutPosition returns -1 because it is not laid out, and then selects
        // the tab.
        if (tab != 0) {
            mRecyclerView.postDelayed(() -> {
                // Null layout params mean the footer was never attached to the list, so neither
                // the scroll nor the tab selection happens; tab is still reset.
                if (parentCenterView.getLayoutParams() != null) {
                    int currentPosition = mRecyclerView.getChildLayoutPosition(parentCenterView);
                    if (currentPosition == -1) {
                        mRecyclerView.smoothScrollToPosition(0);
                    } else {
                        mRecyclerView.smoothScrollToPosition(currentPosition);
                    }
                    parentCenterView.customToSelectTab(tab);
                }

                tab = 0;
            }, DEFAULT_REFRESH_TIME / 2);

        }


    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m_study_fragment_studing, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        init(view);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startTime is shared static state where 0 means no timing is in progress, as checked in
        // onScrolled.
        ScrollTimeTracker.startTime = 0L;
    }

    /**
     * Views are built before initRecyclerView because it attaches bannerLayout and its scroll
     * listener reads parentCenterView.
     */
    private void init(final View view) {
        parentCenterView=new ParentCenterView(getContext());
        bannerLayout = new BannerLayout(getContext());
        studyTitleView = new StudyTitleView(getContext());
        initRecyclerView(view);
        initErrorView(view);
        initPublishView(view);


        FrameLayout frameLayout = view.findViewById(R.id.course_all_parent);
        ViewTreeObserver treeObserver = frameLayout.getViewTreeObserver();
        // Runs once, on the first layout with a live observer. It records the frame height for the
        // footer and a threshold of the list's screen top plus 50 dp, which onScrolled uses; for
        // example, a list top of 200 px at density 3 gives 200 + 150 = 350.
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // ViewTreeObserver throws if it is used after it stops being alive, so both the
                // measuring and the removal are skipped in that case.
                if (treeObserver.isAlive()) {
                    height = frameLayout.getHeight();
                    if (parentCenterView != null) {
                        int[] location = new int[2];
                        parentCenterView.getLocationOnScreen(location);
                        parentCenterView.setHeight(height);
                    }
                    mRecyclerView.getLocationOnScreen(mTempScreenLocation);
                    mRecyclerViewTopPosition = mTempScreenLocation[1] + DensityUtils2.dp2px(mRecyclerView.getContext(), 50);
                    treeObserver.removeOnGlobalLayoutListener(this);
                }

            }
        });
    }

    /**
     * 初始化空白和错误页面
     */
    private void initErrorView(final View view) {
        mEmptyDataView = view.findViewById(R.id.emptyDataView);
        mEmptyDataView.setEmptyDataViewBackGroundColor("#F8F8F8");
        mEmptyDataView.setOnRefreshClickListener(mOnRefreshListener);

        mNetErrorView = view.findViewById(R.id.netErrorView);
        mNetErrorView.setNetViewBackGroundColor("#F8F8F8");
        mNetErrorView.setOnRefreshClickListener(mOnRefreshListener);
        mNetErrorView.setOnCheckNetClickListener(mOnCheckNetClickListener);
    }

    private View.OnClickListener mOnCheckNetClickListener = v -> {
        RouterHelper2.getInstance().build("/app/systemdetected").navigation(v.getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    /**
     * The button is shown only when a publish URL is configured; the URL is read once here, so it
     * is not read again until the view is recreated.
     */
    private void initPublishView(final View view) {
        parentSharePublishView = view.findViewById(R.id.parent_share_publish);
        parentSharePublishView.setVisibility(View.GONE);
        final String url = PublishConfigHelper.getPublishUrl(getContext());
        if (!TextUtils.isEmpty(url)) {
            parentSharePublishView.setVisibility(View.VISIBLE);
            parentSharePublishView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(url)) {
                    RouterHelper2.getInstance().build(url).navigation();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            parentSharePublishView.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView(final View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setRefreshViewCreator(new RefreshHeaderCreator(getContext()));
        // Pull-to-refresh calls back into onStartRefreshing.
        mRecyclerView.setOnRefreshListener(this);
        mAdapter = new StudingAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addHeaderView(bannerLayout);
        // Starts the banner empty until getBannerData returns.
        bannerLayout.bindData(null);
        mRecyclerView.addOnItemTouchListener(mSimpleOnItemTouchListener);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Compares the footer's screen top with the threshold. Above it, timing starts if
                // it is not already running; at or below it, the stay time is reported. For
                // example, with a threshold of 350, a footer top of 300 starts timing and 400
                // reports it.
                parentCenterView.getLocationOnScreen(mTempScreenLocation);
                if (mTempScreenLocation[1] < mRecyclerViewTopPosition) {
                    if (ScrollTimeTracker.startTime == 0) {
                        ScrollTimeTracker.startTime = System.currentTimeMillis();
                    }
                } else {
                    ScrollTimeTracker.reportStayTime(recyclerView.getContext());
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports only the first idle state after a scroll while the flag is unset, which
                // onUserHide clears each time the page is hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!StudyPreferences.isScrolled(getContext())) {
                        StudyPreferences.setScrolled(getContext(), true);
                        StudyRouter.onFirstScroll(getContext());
                    }
                }
            }
        });

        // Stores a source label on the list under the m_study_source_parent_center_share key.
        mRecyclerView.setTag(R.id.m_study_source_parent_center_share, "老版家长专区互动讨论");
    }

    @Override
    public void onStartRefreshing() {
        refreshData();
    }

    /**
     * Clears both status pages first. The three loads run independently, so the banner and the
     * footer can update even when the card load fails, and each reads the student id fresh.
     */
    private void refreshData() {
        mNetErrorView.setVisibility(View.GONE);
        mEmptyDataView.setVisibility(View.GONE);
        getCardListRemote(UserInfoManager.getInstance(getContext()).getStudentId());
        getBannerData();
        getParentCenterTab();
    }

    private void getParentCenterTab() {
        ParentCenterRepository.getInstance().loadStudyTabs(UserInfoManager.getInstance(getContext()).getStudentId(), new ParentResultProcessor<List<ParentCenterTabModel>>() {

            @Override
            public void onSuccess(final List<ParentCenterTabModel> data) {
                // An empty or failed tab load removes the footer from the list.
                if (data == null || data.size() == 0) {
                    mRecyclerView.removeFooterView(parentCenterView);
                    return;
                }
                // The first load fills the view made in init, whose height comes from the layout
                // listener; later loads swap in a new view with the stored height.
                if (isFirst) {
                    parentCenterView.createTabAndPager(new ArrayList<>(data), tab);
                    mRecyclerView.addFooterView(parentCenterView);
                    isFirst = false;
                } else {
                    mRecyclerView.removeFooterView(parentCenterView);
                    parentCenterView = new ParentCenterView(getContext());
                    parentCenterView.setHeight(height);
                    parentCenterView.createTabAndPager(new ArrayList<>(data), tab);
                    mRecyclerView.addFooterView(parentCenterView);
                }

                // tab is cleared after this load whether or not a scroll was scheduled.
                if (tab != 0) {
                    mRecyclerView.postDelayed(() -> scrollToParentCenter(), DEFAULT_REFRESH_TIME/2);
                }
                tab = 0;

            }

            @Override
            public boolean onException(final int requestTag, final Throwable e) {
                mRecyclerView.removeFooterView(parentCenterView);
                return false;
            }

            @Override
            public boolean onBusinessError(final int requestTag, final ParentBusinessException e) {
                mRecyclerView.removeFooterView(parentCenterView);
                return false;
            }

            // Same position logic as in onUserSeen, but it does not select a tab.
            private void scrollToParentCenter() {
                if (parentCenterView.getLayoutParams() != null) {
                    int currentPosition = mRecyclerView.getChildLayoutPosition(parentCenterView);
                    if (currentPosition == -1) {
                        mRecyclerView.smoothScrollToPosition(0);
                    } else {
                        mRecyclerView.smoothScrollToPosition(currentPosition);
                    }
                }
            }
        });

    }

    /**
     * 获取学习信息
     */
    private void getCardListRemote(final String studentId) {
        ParentCenterRepository.getInstance().loadStudyInfo(getActivity(), studentId, new ParentResultProcessor<StudingInfo>() {

            @Override
            public void onSuccess(final StudingInfo data) {
                // Both null data and a missing or empty card list count as empty.
                boolean isEmpty = false;
                if (data == null) {
                    isEmpty = true;
                } else if (data.cards == null || data.cards.size() == 0) {
                    isEmpty = true;
                }
                if (isEmpty) {
                    showEmptyPage();
                } else {
                    showData(data);
                }
            }

            @Override
            public boolean onException(final int requestTag, final Throwable e) {
                showErrorPage();
                return false;
            }

            @Override
            public boolean onBusinessError(final int requestTag, final ParentBusinessException e) {
                showErrorPage();
                return false;
            }
        });
    }

    private void showData(final StudingInfo data) {
        // isDestroyed is checked both before scheduling and inside the delayed callback, since the
        // activity can finish during the DEFAULT_REFRESH_TIME wait.
        if (isDestroyed()) return;
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.completeRefreshDelayed(getActivity(), DEFAULT_REFRESH_TIME, () -> {
            if (isDestroyed()) return;
            studyTitleView.setTitleText(getResources().getString(R.string.m_study_parent_info_title_text), true);
            if (!isAddStudyHeader) {
                mRecyclerView.addHeaderView(studyTitleView);
                isAddStudyHeader = true;
            }
            mNetErrorView.setVisibility(View.GONE);
            mEmptyDataView.setVisibility(View.GONE);
            // With three or more cards, the list is cut to the first three and the subtitle links
            // to the detail page; with fewer, the subtitle is cleared. For example, 5 cards show 3
            // plus the link, exactly 3 also show the link, and 2 cards show no link.
            if (data.cards.size() >= 3) {
                data.cards = new ArrayList<>(data.cards.subList(0, 3));
                studyTitleView.setSubTitleText(getResources().getString(R.string.m_study_parent_info_subtitle_text), true, view -> {
                    RouterHelper2.getInstance().build("/app/study/detialpage").navigation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            } else
                studyTitleView.setSubTitleText("", false, null);
            studyTitleView.setPadding(DensityUtils2.dp2px(getContext(),16), DensityUtils2.dp2px(getContext(),24), DensityUtils2.dp2px(getContext(),16), 0);
            mAdapter.setInfo(data);

        });
    }

    /**
     * Checks only the activity; the fragment's own state is not consulted.
     */
    private boolean isDestroyed() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * The empty, error and list states are mutually exclusive; each callback sets all three views.
     */
    private void showEmptyPage() {
        if (isDestroyed()) return;
        mRecyclerView.completeRefreshDelayed(getActivity(), DEFAULT_REFRESH_TIME, () -> {
            if (isDestroyed()) return;
            mRecyclerView.setVisibility(View.GONE);
            mNetErrorView.setVisibility(View.GONE);
            mEmptyDataView.setVisibility(View.VISIBLE);
        });
    }

    private void showErrorPage() {
        if (isDestroyed()) return;
        mRecyclerView.completeRefreshDelayed(getActivity(), DEFAULT_REFRESH_TIME, () -> {
            if (isDestroyed()) return;
            mRecyclerView.setVisibility(View.GONE);
            mNetErrorView.setVisibility(View.VISIBLE);
            mEmptyDataView.setVisibility(View.GONE);
        });
    }

    /**
     * Intercepts only when the touch is on the footer, the inner list of its current pager page
     * exists, its isLoadRecyclerViewVisiable returns VISIBLE and the point falls within that
     * list's bounds; onTouchEvent then receives the rest of the gesture.
     */
    public RecyclerView.SimpleOnItemTouchListener mSimpleOnItemTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent motionEvent) {
            View childUnderPoint = rv.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (childUnderPoint != null && childUnderPoint instanceof ParentCenterView) {
                ChildRecyclerView nowRecyclerView = parentCenterView.getChildRecyclerView(parentCenterView.mViewPager.getCurrentItem());
                if (nowRecyclerView == null) {
                    return false;
                } else {
                    if (nowRecyclerView.isLoadRecyclerViewVisiable() == View.VISIBLE) {
                        return isTouchPointInView(nowRecyclerView, motionEvent.getRawX(), motionEvent.getRawY());
                    } else {
                        return false;

                    }
                }

            } else {
                return false;
            }

        }

        // Moves the event into the footer's coordinates by subtracting its left edge, and its top
        // plus 12 dp, from the raw coordinates, and then dispatches it there. For example, rawY
        // 900 with top 500 at density 3 gives 900 - 500 - 36 = 364. The event object is modified
        // in place.
        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (parentCenterView != null) {
                int top = parentCenterView.getTop();
                int left = parentCenterView.getLeft();
                float y = e.getRawY() - top - DensityUtils2.dp2px(getContext(), 12);
                e.setLocation(e.getRawX() - left, y);
                parentCenterView.dispatchTouchEvent(e);
            }

        }


    };

    /**
     * 判断点击事件是否发生在View内部。
     */
    private boolean isTouchPointInView(View view, float x, float y) {
        // Bounds are inclusive and come from the view's screen location plus its measured size;
        // for example, a 1080x800 view at (0, 400) accepts y from 400 to 1200.
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }
}
