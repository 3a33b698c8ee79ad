/*
 * Promotion popup view that starts hidden and builds its content only after setData supplies a
 * PromotionInfo. The constructors call init while promotionInfo is still null, so at that point
 * init only hides the view. setData stores the info and runs init again. That pass inflates the
 * layout into this view and wires the close button. It then creates and starts an
 * AdsPopupPresenter with the promotion fields and this view, and saves the promotion version.
 * finishAds, the IAdsView callback, hides the view again. Either way of closing tells the home's
 * popup queue through PopupNotifier.
 */
package com.cyvonex.vipdodo.home.popup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.home.popup.iview.IAdsView;
import com.cyvonex.vipdodo.home.popup.net.model.PromotionInfo;
import com.cyvonex.vipdodo.home.popup.preferences.StudyPreferences;

import notify.PopupNotifier;
import popup.AdsPopupPresenter;

public class AdsView extends RelativeLayout implements IAdsView {

    private AdsPopupPresenter mPresenter;// 视图控制器

    private Context mContext;
    private RelativeLayout mContainer;
    private PromotionInfo promotionInfo;

    public AdsView(Context context) {
        super(context);
        init();
    }

    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Runs on every init, so a later setData call also hides the view before rebuilding.
        setVisibility(View.GONE);

        if (promotionInfo == null) {
            return;
        }
        // initViews must run before initData, because it sets mContext and mContainer, which the
        // presenter constructor receives.
        initViews();
        initData();
    }

    private void initData() {
        mPresenter = new AdsPopupPresenter(mContext, promotionInfo.getUrl(), promotionInfo.getAction(), promotionInfo.getId(), mContainer,
                promotionInfo.getCode(), promotionInfo.getMatchUgId(), promotionInfo.gettTraceId(), this);
        mPresenter.init();
        // The version is saved right after the presenter starts, whether or not the user ever
        // clicks anything.
        StudyPreferences.setPromotionVersion(mContext, promotionInfo.getVersion());
    }

    private void initViews() {
        mContext = getContext().getApplicationContext();

        // 界面控件
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.m_sub_activity_ads, this);
        mContainer = (RelativeLayout) contentView.findViewById(R.id.container);

        // 退出按钮
        ImageButton btn = (ImageButton) contentView.findViewById(R.id.cancelButton);
        btn.setOnClickListener(cancelClickListener);
    }

    private OnClickListener cancelClickListener = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Hides the view first and then lets the presenter react; the analytics call comes
            // last and records the click.
            setVisibility(GONE);
            if (mPresenter != null) {
                mPresenter.onCloseClick();
            }
            PopupNotifier.onPopupFinished();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    @Override
    public void finishAds() {
        setVisibility(GONE);
        PopupNotifier.onPopupFinished();
    }

    public void setData(PromotionInfo promotionInfo) {
        this.promotionInfo = promotionInfo;
        init();
    }

}
