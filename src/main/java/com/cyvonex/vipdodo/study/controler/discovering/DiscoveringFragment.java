/*
 * Shows the discovering tab. It is a pull-to-refresh list whose headers hold a banner, a new-order
 * strip and a grid, followed by feed cards from DiscoveringRepository. Each time the tab becomes
 * visible, it reports the page view, posts a tab-change event with index 0 and starts a
 * five-second animation timer. If the student id has changed, it first fills the banner, grid and
 * cards from local storage. It then requests banner, cards, order and grid from the network, and
 * the same four requests run on pull-to-refresh. Feed results are routed to a data, empty or error
 * state, each applied through the list's delayed refresh completion.
 */
package com.cyvonex.vipdodo.study.controler.discovering;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.content.TaggedValue;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.framework.fragment.BaseTabFragment;
import com.cyvonex.app.message.event.StudyTabChangeEvent;
import com.cyvonex.app.net.api.ParentBusinessException;
import com.cyvonex.app.net.api.ParentResultProcessor;
import com.cyvonex.app.study.R;
import com.cyvonex.app.uicomponents.view.EmptyDataView;
import com.cyvonex.app.uicomponents.view.NetErrorView;
import com.cyvonex.vipdodo.study.controler.discovering.banner.BannerAdapter;
import com.cyvonex.vipdodo.study.controler.discovering.banner.BannerItemModel;
import com.cyvonex.vipdodo.study.controler.discovering.banner.BannerLayout;
import com.cyvonex.vipdodo.study.controler.discovering.grid.GridItemData;
import com.cyvonex.vipdodo.study.controler.discovering.grid.GridLayout;
import com.cyvonex.vipdodo.study.controler.discovering.remind.NewOrderInfo;
import com.cyvonex.vipdodo.study.controler.discovering.remind.NewOrderLayout;
import com.cyvonex.widget.pulltorefresh.PullToLoad.PullToLoadAdapter;
import com.cyvonex.widget.pulltorefresh.PullToRefresh.OnRefreshListener;
import com.cyvonex.widget.pulltorefresh.PullToRefresh.PullToRefreshRecyclerView;

import refresh.RefreshHeaderCreator;

import user.UserInfoManager;

import study.StudyRouter;

import repository.DiscoveringRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import router.RouterHelper2;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

import track.PageClickTrack;

import event.RemindEvent;

import lottie.LottieAnimationManager;

import util.DensityUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DiscoveringFragment extends BaseTabFragment implements OnRefreshListener {

    /**
     * Name passed to LottieAnimationManager for the animation played on every timer tick.
     */
    private static final String LOTTIEVIEWNAME = "AILOTTIEVIEW";
    private PullToRefreshRecyclerView mRecyclerView;
    /**
     * Wraps mAdapter; this wrapper, not mAdapter, is the adapter set on the list.
     */
    private PullToLoadAdapter mOuterAdapter;
    private DiscoveringAdapter mAdapter;
    private Context mContext;
    private EmptyDataView mEmptyDataView;
    private NetErrorView mNetErrorView;
    private DiscoveringRepository mResposity;
    private BannerLayout mBannerLayout;
    /**
     * Student id that the displayed data belongs to. It is null until the first onUserSeen and is
     * compared with the account's current id to decide whether local data must be reloaded.
     */
    private String mStudentIdForPage;
    /**
     * Value in milliseconds handed to completeRefreshDelayed for every feed result.
     */
    private static final int DEFAULT_REFRESH_TIME = 1000;
    /**
     * Cleared after the first successful banner load, so the list scrolls back to the top only
     * once per fragment instance.
     */
    private boolean isNeedRecylerScroll = true;
    private NewOrderLayout mNewOrderLayout;
    /**
     * Route from the last order info that had non-empty text, read by the new-order strip's click
     * handler.
     */
    private String newOrderLink;
    private GridLayout mGridLayout;
    /**
     * Timer subscription created in onUserSeen and cancelled in onUserHide.
     */
    private Subscription subscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Created here so the repository exists before onCreateView and the visibility callbacks
        // use it.
        mResposity = new DiscoveringRepository(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.m_study_fragment_discovering, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new DiscoveringAdapter(mContext);
        mRecyclerView.setAdapter(mOuterAdapter = new PullToLoadAdapter(mContext, mAdapter));
        mRecyclerView.setRefreshViewCreator(new RefreshHeaderCreator(getContext()));
        mRecyclerView.setOnRefreshListener(this);
        mEmptyDataView = view.findViewById(R.id.emptyDataView);
        mEmptyDataView.setEmptyDataViewBackGroundColor("#F8F8F8");
        // Both the empty view and the error view retry through mOnRefreshListener, which
        // re-requests only the feed cards and not the header sections.
        mEmptyDataView.setOnRefreshClickListener(mOnRefreshListener);
        mNetErrorView = view.findViewById(R.id.netErrorView);
        mNetErrorView.setNetViewBackGroundColor("#F8F8F8");
        mNetErrorView.setOnRefreshClickListener(mOnRefreshListener);
        mNetErrorView.setOnCheckNetClickListener(mOnCheckNetClickListener);
        // Headers are added in this order: banner, new-order strip, grid. The strip and the grid
        // start hidden until their data arrives.
        initBanner();
        initNewOrder();
        initGridList();
        // Registration waits until the views exist because onRemindChange touches mRecyclerView.
        // It is paired with unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemindChange(RemindEvent event) {
        // Showing the reminder adds 120 dp of bottom padding. Hiding it sets all four paddings to
        // 0, which also clears any top or side padding.
        if (event.show) {
            mRecyclerView.setPadding(0, 0, 0, DensityUtils2.dp2px(getContext(), 120f));
        } else {
            mRecyclerView.setPadding(0, 0, 0, 0);
        }
    }

    private void initBanner() {
        // Inflated without a parent so the view can be added to the list as a header.
        View bannerContent = LayoutInflater.from(getContext()).inflate(R.layout.m_study_layout_header_banner, null);
        mBannerLayout = bannerContent.findViewById(R.id.layout_banner);
        mBannerLayout.setOnItemClickListener(new BannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BannerItemModel bannerItemModel, int position) {
                // Navigation happens only when the banner has a link. The click report and
                // tracking event below run for any non-null model, whether or not it navigated.
                if (null != bannerItemModel && !TextUtils.isEmpty(bannerItemModel.link)) {
                    // 如果有路由地址则进行跳转
                    RouterHelper2.getInstance().build(bannerItemModel.link).navigation(getContext());
                }
                if (null == bannerItemModel) {
                    return;
                }
                //点击Banner的埋点
                StudyRouter.reportBannerClick(getContext(), bannerItemModel.id, position);
                PageClickTrack.Builder.create("adv_h5_click")
                        .put("event_content", bannerItemModel.code)
                        .put("content_id", bannerItemModel.id)
                        .put("content", bannerItemModel.imageUrl)
                        .put("message", bannerItemModel.link)
                        .put("content_title", bannerItemModel.matchUgId)
                        .put("tTraceId", bannerItemModel.tTraceId)
                        .build().track(mContext);
            }
        });
        mRecyclerView.addHeaderView(bannerContent);
    }

    private void initGridList() {
        mGridLayout = new GridLayout(getContext());
        // Stays hidden until refreshGridLayout receives a non-empty list.
        mGridLayout.setContentVisibility(View.GONE);
        mRecyclerView.addHeaderView(mGridLayout);
    }

    private void initNewOrder() {
        mNewOrderLayout = new NewOrderLayout(getContext());
        mNewOrderLayout.setContentVisibility(View.GONE);
        mNewOrderLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // newOrderLink is set only when refreshOrderLayout shows an order with text. An
                // empty link skips navigation, but the click is still reported.
                if (!TextUtils.isEmpty(newOrderLink)) {
                    RouterHelper2.getInstance().build(newOrderLink).navigation(getContext());
                }
                StudyRouter.reportNewOrderClick(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRecyclerView.addHeaderView(mNewOrderLayout);
    }


    private View.OnClickListener mOnRefreshListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Retry from the empty or error view reloads the feed cards only.
            refreshTemplateData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener mOnCheckNetClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            RouterHelper2.getInstance()
                    .build("/app/systemdetected")
                    .navigation(v.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    @Override
    public void onStartRefreshing() {
        // All four network requests start here, but only the feed request reaches
        // completeRefreshDelayed, so only the feed result ends the refresh indicator.
        refreshBanner();
        refreshTemplateData();
        refreshOrderData();
        refreshGridData();
    }


    @Override
    public void onUserHide(boolean isShow) {
        super.onUserHide(isShow);
        // Stops the timer started in onUserSeen. The checks cover a hide before any show and a
        // repeated hide.
        if(subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }

    }

    @Override
    public void onUserSeen(boolean isShow) {
        super.onUserSeen(isShow);
        StudyRouter.reportPageSeen(getContext());
        StudyTabChangeEvent event = new StudyTabChangeEvent();
        // Index 0 identifies this page, matching its position in StudyPageAdapter.
        event.index = 0;
        EventBus.getDefault().post(event);
        // Emits 0 at once and then every 5 seconds. The subscription is stored so onUserHide can
        // stop it; otherwise ticks would continue while the tab is hidden.
        subscription=Observable.interval(0,5, TimeUnit.SECONDS).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {

                // The first tick (0) plays the file with false, false, 0, 0. Every later tick
                // passes true and the values 11 and 31 instead.
                if(aLong==0){
                    LottieAnimationManager.getInstance(getContext()).play(LOTTIEVIEWNAME,"littledoctor.json",false,false,0,0);
                }else {
                    LottieAnimationManager.getInstance(getContext()).play(LOTTIEVIEWNAME,"littledoctor.json",false,true,11,31);
                }
            }
        });

        // TextUtils.equals copes with null on either side. For example, on the first show
        // mStudentIdForPage is null, so any real id triggers the local reload.
        String realStudentIdForPage = UserInfoManager.getInstance(mContext).getStudentId();
        if (!TextUtils.equals(mStudentIdForPage, realStudentIdForPage)) {
            mStudentIdForPage = realStudentIdForPage;
            // Local data is applied first, so after a student switch the previous student's
            // banners, grid and cards are replaced before the network requests below return.
            refreshBannerFromLocal();
            refreshGridFromLocal();
            refreshTemplateDataFromLocal();
        }
        // The network refresh runs on every show, even when the student id is unchanged.
        refreshBanner();
        refreshTemplateData();
        refreshOrderData();
        refreshGridData();
    }

    private void refreshTemplateDataFromLocal() {
        // Local cards go straight into the adapter, without the empty and error routing used for
        // network results.
        mResposity.loadLocalTemplates(mStudentIdForPage).subscribe(new Action1<ArrayList<TaggedValue>>() {
            @Override
            public void call(ArrayList<TaggedValue> datas) {
                refreshTemplateData(datas);
            }
        });
    }

    private void refreshBannerFromLocal() {
        refreshBannerLayout(mResposity.getLocalBanners(mStudentIdForPage));
    }

    private void refreshGridFromLocal() {
        refreshGridLayout(mResposity.getLocalGridItems(mStudentIdForPage));
    }

    /**
     * 刷新bannner
     */
    private void refreshBanner() {
        mResposity.fetchBanners(mStudentIdForPage, new ParentResultProcessor<List<BannerItemModel>>() {
            @Override
            public void onSuccess(List<BannerItemModel> bannerItemModelList) {
                refreshBannerLayout(bannerItemModelList);
                if (isNeedRecylerScroll) {
                    mRecyclerView.scrollToPosition(0);
                    isNeedRecylerScroll = false;
                }
            }

            @Override
            public boolean onException(int httpCode, Throwable e) {
                // Banner failures leave the banners already shown in place.
                return false;
            }

            @Override
            public boolean onBusinessError(int httpCode, ParentBusinessException businessException) {
                return false;
            }
        });
    }

    /**
     * refreshGrid
     */
    public void refreshGridData() {
        mResposity.fetchGridItems(this, mStudentIdForPage, new ParentResultProcessor<List<GridItemData>>() {
            @Override
            public void onSuccess(List<GridItemData> list) {
                refreshGridLayout(list);
            }

            @Override
            public boolean onException(int httpCode, Throwable e) {
                // Grid failures leave the current grid as it is.
                return false;
            }

            @Override
            public boolean onBusinessError(int httpCode, ParentBusinessException businessException) {
                return false;
            }
        });
    }

    public void refreshGridLayout(List<GridItemData> list) {
        // A null or empty list hides the grid instead of showing an empty header. The view keeps
        // whatever data it was last given.
        if (list != null && list.size() > 0) {
            mGridLayout.setData(list);
            mGridLayout.setContentVisibility(View.VISIBLE);
        } else {
            mGridLayout.setContentVisibility(View.GONE);
        }
    }

    /**
     * refreshOrder
     */
    public void refreshOrderData() {
        mResposity.fetchNewOrder(mStudentIdForPage, new ParentResultProcessor<NewOrderInfo>() {
            @Override
            public void onSuccess(NewOrderInfo newOrderInfo) {
                refreshOrderLayout(newOrderInfo);
            }

            @Override
            public boolean onException(int httpCode, Throwable e) {
                // Unlike banner and grid failures, order failures hide the strip.
                refreshOrderLayout(null);
                return false;
            }

            @Override
            public boolean onBusinessError(int httpCode, ParentBusinessException businessException) {
                refreshOrderLayout(null);
                return false;
            }
        });
    }

    public void refreshOrderLayout(NewOrderInfo newOrder) {
        // The strip is shown only when the text is non-empty. For example, info with a link but
        // empty text stays hidden, and newOrderLink keeps its previous value.
        if (newOrder == null || TextUtils.isEmpty(newOrder.text)) {
            mNewOrderLayout.setContentVisibility(View.GONE);
        } else {
            newOrderLink = newOrder.link;
            mNewOrderLayout.setContent(newOrder.text);
            mNewOrderLayout.setContentVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新网络
     */
    private void refreshTemplateData() {
        mResposity.fetchTemplates(mStudentIdForPage, new ParentResultProcessor<ArrayList<TaggedValue>>() {
            @Override
            public void onSuccess(ArrayList<TaggedValue> datas) {
                // A null or zero-size result counts as empty and shows the empty view, not the
                // error view.
                if (datas == null || datas.size() == 0) {
                    showEmptyPage();
                } else {
                    showData(datas);
                }
            }

            @Override
            public boolean onException(int httpCode, Throwable e) {
                // Both network exceptions and business errors show the error view, which offers
                // retry and the connection check.
                showErrorPage();
                return false;
            }

            @Override
            public boolean onBusinessError(int httpCode, ParentBusinessException businessException) {
                showErrorPage();
                return false;
            }
        });
    }

    public void refreshBannerLayout(List<BannerItemModel> bannerList) {
        mBannerLayout.setBannerItemList(bannerList);
    }

    private boolean isDestroyed() {
        // The fragment counts as destroyed when it has no activity or its activity is finishing.
        // Every state change below checks this before touching views.
        return ((getActivity() == null) || getActivity().isFinishing()) ? true : false;
    }

    private void showData(ArrayList<TaggedValue> datas) {
        if (isDestroyed()) return;
        // The list is made visible immediately because the empty and error states hide it.
        mRecyclerView.setVisibility(View.VISIBLE);
        // The check is repeated inside the callback because the activity can start finishing
        // between scheduling and running it.
        mRecyclerView.completeRefreshDelayed(getActivity(), DEFAULT_REFRESH_TIME, () -> {
            if (isDestroyed()) return;
            mNetErrorView.setVisibility(View.GONE);
            mEmptyDataView.setVisibility(View.GONE);
            refreshTemplateData(datas);
        });
    }

    private void showEmptyPage() {
        if (isDestroyed()) return;
        mRecyclerView.completeRefreshDelayed(getActivity(), DEFAULT_REFRESH_TIME, () -> {
            if (isDestroyed()) return;
            // Hiding the list also hides its banner, order and grid headers, leaving only the
            // empty view.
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

    public void refreshTemplateData(ArrayList<TaggedValue> datas) {
        if (isDestroyed()) return;
        mAdapter.replaceItems(datas);
        // The wrapper is notified because it is the adapter on the list and replaceItems notifies
        // nothing.
        mOuterAdapter.notifyDataSetChanged();
    }
}
