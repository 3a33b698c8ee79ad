/*
 * Shows the home page course cards in a horizontal RecyclerView. refresh fetches cards for the
 * current kid, at most once per second through a ThrottleTimer, and a successful load replaces the
 * contents of the shared mCardList that HomeListAdapter reads. After the list is filled, a
 * one-shot global layout listener scrolls the card flagged locate to the center, but only when the
 * kid changed since the previous fetch, and then reveals the list, which stays INVISIBLE until
 * then. Failures or empty results swap the content area for a lazily inflated EmptyView whose
 * retry button calls refresh again. business must run before any refresh, because it looks up the
 * views and creates the adapter.
 */
package com.lorsanex.bobbyclass.home.func.newHome.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kids.KidsManager;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.utils.VLog;

import com.lorsanex.bobbyclass.home.func.newHome.adapter.HomeListAdapter;
import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean.CourseCardsBean;
import com.lorsanex.bobbyclass.home.func.newHome.utils.SkinHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseFragment;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.baseelement.view.EmptyView;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.cytalia.RecyclerCenterUtils;
import app.cytalia.CytaLiaLogger;
import app.cytalia.ThrottleTimer;

import io.reactivex.schedulers.Schedulers;
import k0.SkinChangeListener;
import material.MaterialUrlBuilder;
import api.ApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 首页课程
 */
public class HomeClassFragment extends BaseFragment implements IView {
    /**
     * Used only to delay revealing the list after centering; it binds to the looper of the thread
     * that constructs the fragment.
     */
    private Handler mHandler = new Handler();
    private EmptyView mEmptyView;
    private View mContentParent;
    private RecyclerView mCardRecyclerView;
    private HomeListAdapter mListAdapter;
    public CenterLayoutListener mLayoutListener;
    private SkinChangeListener mSkinListener;
    private Activity mActivity;
    private String mCurrentSId;
    private View mRoot;
    /**
     * Set true by a successful non-empty load and false by either error page; showDataNull leaves
     * it unchanged. onHiddenChanged reads it to decide whether to show the progress dialog.
     */
    private boolean isRequestOK = false;

    /**
     * 请求时间管理器
     */
    private final ThrottleTimer mCardTimeControl = new ThrottleTimer(1000);

    /**
     * The same instance is handed to HomeListAdapter and is only cleared and refilled in place,
     * never reassigned, so the adapter sees each new load after notifyDataSetChanged.
     */
    private final ArrayList<CourseCardsBean> mCardList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * A ViewStub can be inflated only once, so the inflated EmptyView is cached and reused by
     * every later error or empty page.
     */
    private void initEmpty() {
        if (mEmptyView == null) {
            ViewStub viewStub = mRoot.findViewById(R.id.empty_view);
            mEmptyView = (EmptyView) viewStub.inflate();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, Bundle savedInstanceState) {
        // Kept because business, initEmpty and the other view lookups all search from this root.
        mRoot = super.onCreateView(inflater, parent, savedInstanceState);
        return mRoot;
    }

    @Override
    public int setLayoutRes() {
        return R.layout.home_class_card_list;
    }

    @Override
    public void clickEvent(@NonNull View v) {
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NonNull ArrayList<View> listView) {
        return listView;
    }

    @Override
    @NotNull
    public IView getIView() {
        return this;
    }

    @Override
    public void error() {
    }

    @Override
    public void handleView() {

    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void noNetwork() {
    }

    @Override
    public void business() {

        // refresh, dismissHomeEmpty and the error pages all dereference the views and adapter set
        // up here, so this must run before the first request.
        mContentParent = mRoot.findViewById(R.id.home_card_content);

        initCardRecyclerView();
        // The home's skin for the current kid; the cards are drawn again when it changes.
        mSkinListener = initial -> mListAdapter.notifyDataSetChanged();
        SkinHelper.getInstance().addListener(mSkinListener);
        SkinHelper.getInstance().requestSkin((BaseActivity) mActivity);
    }

    /**
     * 刷新大卡数据
     *
     * @param silent     为true时，失败或无数据不显示空页面
     * @param showDialog 是否显示加载框
     */
    public void refresh(boolean silent, boolean showDialog) {
        getCardList(silent, showDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mListAdapter != null) {
            mListAdapter.resumeAnimators();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mListAdapter != null) {
            mListAdapter.pauseAnimators();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads whenever the fragment becomes visible again. The dialog shows only if the last
        // load did not succeed: after showDataError it shows, and after a good load the refresh is
        // quiet. A call within 1000 ms of the previous one is dropped by the throttle.
        if (!hidden) {
            refresh(false, !isRequestOK);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListAdapter != null) {
            mListAdapter.cancelAnimators();
        }
        if (mSkinListener != null) {
            SkinHelper.getInstance().removeListener(mSkinListener);
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initCardRecyclerView() {
        mCardRecyclerView = mRoot.findViewById(R.id.home_card_list);
        mListAdapter = new HomeListAdapter(getContext(), mCardList);
        mCardRecyclerView.setAdapter(mListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Cards scroll along x, which is the axis getScrollDistance measures.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mCardRecyclerView.setLayoutManager(layoutManager);
        // The list starts INVISIBLE and CenterLayoutListener reveals it after the first layout, so
        // the jump to the centered card is hidden.
        mCardRecyclerView.setFocusableInTouchMode(false);
        //居中完成前先隐藏
        mCardRecyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取大卡请求
     */
    @SuppressLint("CheckResult")
    private void getCardList(final boolean silent, final boolean showDialog) {
        // A call less than 1000 ms after the last markNow is dropped with no dialog or error page.
        // markNow runs before the kid check, so even a call ending in showDataError starts a new
        // interval.
        if (!mCardTimeControl.isIntervalElapsed()) {
            VLog.d("tab_change", "HomeClassFragment: getCardList :\u8bf7\u6c42\u8fc7\u5feb\uff0c\u53d6\u6d88");
            return;
        }
        VLog.d("tab_change", "HomeClassFragment: getCardList start");
        mCardTimeControl.markNow();

        final Kids kids = KidsManager.INSTANCE.getCurrentKids();
        // Without a current kid, the error page shows even when silent is true.
        if (kids == null) {
            showDataError();
            return;
        }

        String sId = kids.getKid().getId().toString();

        // On the first call mCurrentSId is null, so isChangeUser is true and the first load always
        // centers. Later loads for the same kid keep the user's scroll position.
        final boolean isChangeUser = !sId.equals(mCurrentSId);
        mCurrentSId = sId;

        if (showDialog) {
            showProgressDialog();
        }
        // The request runs on the IO scheduler and its result arrives on the main thread.
        // bindUntilEvent(STOP) ends the subscription when the fragment stops, so responses
        // arriving after onStop are not delivered.
        ApiService.getInstance().getCourseCards(sId, 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.STOP))
                .subscribe(new ApiObserver<BaseModle<HomeCardBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseModle<HomeCardBean> value) {
                        // The fragment may already be detached when the response arrives;
                        // returning here skips all view work.
                        if (getContext() == null) {
                            return;
                        }
                        dismissProgressDialog();
                        HomeCardBean bean = value.getData();
                        if (bean != null) {
                            // There are three outcomes. With cards, the list is replaced. With an
                            // empty list, the empty page shows, and with null data, the error page
                            // shows, both only when not silent. In silent mode the previous list
                            // simply stays on screen.
                            if (bean.courseCards != null && bean.courseCards.size() != 0) {
                                // mustReCenter:和当前的学生ID是否变化有关
                                onGetCardList(bean, isChangeUser, silent);
                            } else {
                                if (!silent) {
                                    showDataNull();
                                }
                            }
                        } else {
                            if (!silent) {
                                showDataError();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Throwable e, boolean errorMsg) {
                        if (getContext() == null) {
                            return;
                        }
                        dismissProgressDialog();
                        if (!silent) {
                            // errorMsg chooses the network error page over the generic data error
                            // page; both offer the same retry.
                            if (errorMsg) {
                                showNetError();
                            } else {
                                showDataError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 移除设备检测卡片
     */
    private void deleteDeviceCheckData() {
        // Removes at most one card: the first whose type is CardType.OTHER and whose button route
        // starts with the device-check prefix. Cards with a null button or route are skipped. This
        // runs after the response is copied in and before notifyDataSetChanged, so the adapter
        // never shows the removed card.
        if (mCardList == null) {
            return;
        }
        CourseCardsBean courseCardsData = null;
        for (int i = 0; i < mCardList.size(); i++) {
            CourseCardsBean data = mCardList.get(i);
            if (data != null && data.button != null && data.button.route != null) {
                if (HomeListAdapter.CardType.OTHER.toString().equals(data.cardType)) {
                    if (data.button.route.startsWith("vkstudy://ittest/ittestvc")) {
                        courseCardsData = data;
                        break;
                    }
                }
            }
        }
        if (courseCardsData != null) {
            mCardList.remove(courseCardsData);
        }
    }

    /**
     * adapter 设置大卡数据源
     *
     * @param cardListBean
     * @param mustReCenter 是否需要居中
     */
    @SuppressLint("NotifyDataSetChanged")
    private void onGetCardList(HomeCardBean cardListBean, boolean mustReCenter, boolean silent) {

        dismissHomeEmpty();
        MaterialUrlBuilder.putTaskIcons(cardListBean.taskIconMap);

        mCardList.clear();
        mCardList.addAll(cardListBean.courseCards);


        deleteDeviceCheckData();

        // A full refresh, because the whole list was replaced rather than edited.
        mListAdapter.notifyDataSetChanged();

        if (!silent) {
            // Card logging happens only for visible, non-silent loads.
            CytaLiaLogger.logCourseCards(mCardList);
        }

        //居中
        if (mLayoutListener == null) {
            mLayoutListener = new CenterLayoutListener();
        }
        // One listener is reused across loads, with only its flag updated. It removes itself after
        // firing, so it has to be registered again for each load.
        mLayoutListener.setNeedCenter(mustReCenter);
        mCardRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);

    }

    /**
     * 布局完成后将定位卡片居中，并显示列表
     */
    public class CenterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * When false, onGlobalLayout only reveals the list and does no scrolling.
         */
        public boolean needCenter;

        public void setNeedCenter(boolean centr) {
            needCenter = centr;
        }

        /**
         * Fires on the next layout pass after notifyDataSetChanged. It starts the centering
         * scroll, reveals the list 50 ms later, and unregisters itself so that later layouts from
         * scrolling or animation do not scroll the list again.
         */
        @Override
        public void onGlobalLayout() {
            VLog.e("CenterUtils", "onGlobalLayout \u5f00\u59cb\u6267\u884c\u5c45\u4e2d\u903b\u8f91");
            centerLocatedCard();

            mHandler.postDelayed(() -> {
                showRecyclerView();
            }, 50);

            mCardRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        /**
         * 将要定位的卡片居中
         */
        public void centerLocatedCard() {
            if (!needCenter)
                return;
            // The target is the first card with locate set; if no card has it, nothing scrolls.
            int index = -1;
            if (!mCardList.isEmpty()) {
                for (int i = 0; i < mCardList.size(); i++) {
                    CourseCardsBean data = mCardList.get(i);
                    if (data != null && data.locate) {
                        index = i;
                        break;
                    }
                }
            }
            if (index < 0) {
                return;
            }

            // Index 0 of the result is used as the starting card position and index 1 as a pixel
            // adjustment. A negative start aborts the scroll.
            int[] firstLocationInfo = RecyclerCenterUtils.getFirstChildCenterInfo(mActivity, mCardRecyclerView);
            int startIndex = firstLocationInfo[0];
            int endIndex = index;

            CytaLiaLogger.logCommonInfo("\u5b9a\u4f4d\uff1a startPos:" + startIndex + "  endPos:" + endIndex);
            if (endIndex < 0 || firstLocationInfo[0] < 0) {
                return;
            }
            int overlayItemMarginDpAdjust = firstLocationInfo[1];
            int needMoveDX = getScrollDistance(startIndex, endIndex);
            // For example, with start 0, end 3 and card width W, the distance is W/2 + W + W + W/2
            // = 3W, plus the adjustment from getFirstChildCenterInfo.
            int fixScrollDx = overlayItemMarginDpAdjust + needMoveDX;

            mCardRecyclerView.smoothScrollBy(fixScrollDx, 0);

        }

        /**
         * 展示recycleview
         */
        private void showRecyclerView() {
            mCardRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    //从 start 卡片中心滚动到 end 卡片中心的距离
    private int getScrollDistance(int start, int end) {
        // Adds half a card for each end and full widths for the cards between, positive when end
        // lies after start and negative otherwise. For example, start 4 and end 2 give -(W/2) - W
        // - (W/2) = -2W. The float sum is truncated to int.
        float distance = 0f;

        if (start == end) {
            return (int) distance;
        }

        if (start < end) {
            for (int i = start; i <= end; i++) {
                if (i == start || i == end) {
                    distance += (getCardLength(i) / 2);
                } else {
                    distance += getCardLength(i);
                }
            }
        } else {
            for (int i = end; i <= start; i++) {
                if (i == start || i == end) {
                    distance -= (getCardLength(i) / 2);
                } else {
                    distance -= getCardLength(i);
                }
            }
        }

        return (int) distance;
    }

    /**
     * 卡片宽度，下标越界时返回0
     */
    private float getCardLength(int index) {
        // Every card uses the same dimension width. Indexes outside mCardList give 0, so they add
        // nothing to a scroll distance.
        float width = 0f;
        if (mCardList.size() > index && index >= 0) {
            width = getResources().getDimensionPixelOffset(R.dimen.home_card_parent_width);
        }
        return width;
    }

    private void dismissHomeEmpty() {
        // Marks the load as successful, so a later re-show refreshes without the dialog.
        isRequestOK = true;
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.INVISIBLE);
        }
        mContentParent.setVisibility(View.VISIBLE);
    }

    private void showDataError() {
        isRequestOK = false;
        CytaLiaLogger.logCommonInfo("showDataError");
        initEmpty();
        // Retry forces a non-silent refresh with the dialog, though it can still be dropped by the
        // 1000 ms throttle.
        mEmptyView.showDataError(null, v -> {
            // 强制刷新
            refresh(false, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mEmptyView.setVisibility(View.VISIBLE);
        mContentParent.setVisibility(View.INVISIBLE);
    }

    private void showDataNull() {
        CytaLiaLogger.logCommonInfo("showDataNull");
        initEmpty();
        // Unlike the error pages, the empty page gets no retry callback and does not reset
        // isRequestOK.
        mEmptyView.showDataNull(null, null);
        mEmptyView.setVisibility(View.VISIBLE);
        mContentParent.setVisibility(View.INVISIBLE);
    }

    private void showNetError() {
        isRequestOK = false;
        CytaLiaLogger.logCommonInfo("showNetError");
        initEmpty();
        mEmptyView.showNetError(null, v -> {
            // 强制刷新
            refresh(false, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mEmptyView.setVisibility(View.VISIBLE);
        mContentParent.setVisibility(View.INVISIBLE);
    }
}
