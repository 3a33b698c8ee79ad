/*
 * Coupon popup that stays hidden until setData gets a CouponPopupInfo with at least one coupon. It
 * then inflates its layout and shows at most two CouponItemView rows, padding a single coupon with
 * an invisible second row. It collects the coupon numbers, fills the texts and records a show
 * event. The action button either claims the coupons through PopupRepository when actionType is
 * "INTERFACE" and opens buttonUrl on success, or opens buttonUrl directly. Both routes then close
 * the popup by clicking the cancel button, which tells the home's popup queue through
 * PopupNotifier.
 */
package com.cyvonex.vipdodo.home.popup.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.net.api.ParentBusinessException;
import com.cyvonex.app.net.api.ParentResultProcessor;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.home.popup.net.PopupRepository;
import com.cyvonex.vipdodo.home.popup.net.model.CouponPopupInfo;

import java.util.ArrayList;

import notify.PopupNotifier;
import study.StudyRouter;

import router.RouterHelper2;

import com.cyvonex.study.utils.ToastHelper;

import user.UserInfoManager;

public class CouponPopupView extends RelativeLayout {

    private TextView actionBtn;

    private TextView bigTitleTextView;
    private ImageButton cancelButton;
    private CouponPopupInfo couponPopupInfo;
    private Context mContext;
    private ViewGroup couponListContainer;
    private TextView descTextView;

    /**
     * Gets one entry per rendered row, in row order, and is sent as a whole in the claim request.
     */
    private ArrayList<String> couponNos = new ArrayList<>();
    private TextView subDescTextView;

    public CouponPopupView(Context context) {
        super(context);
        init();
    }

    public CouponPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Returns false for null info, a null list or an empty list; any of these keeps the popup
     * hidden and nothing is inflated.
     */
    private boolean checkData() {
        return couponPopupInfo != null && couponPopupInfo.couponInfoList != null &&
                couponPopupInfo.couponInfoList.size() != 0;
    }

    private void init() {
        // The constructors run this while couponPopupInfo is still null, so from a constructor
        // init only hides the view.
        setVisibility(GONE);
        if (!checkData()) {
            return;
        }
        initViews();
        setContent();
        // The show event is recorded only once the data has passed the check and the content is
        // filled.
        StudyRouter.trackCouponPopupShow(getContext());
    }

    private void initViews() {
        mContext = getContext().getApplicationContext();

        // 界面控件
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.m_sub_coupon_popup, this);

        bigTitleTextView = (TextView) contentView.findViewById(R.id.bigTitleTextView);
        couponListContainer = (ViewGroup) contentView.findViewById(R.id.couponListContainer);
        descTextView = (TextView) contentView.findViewById(R.id.descTextView);
        subDescTextView = (TextView) contentView.findViewById(R.id.subDescTextView);
        actionBtn = (TextView) contentView.findViewById(R.id.actionBtn);
        cancelButton = (ImageButton) contentView.findViewById(R.id.cancelButton);
    }

    private void provideVoucher() {

        // The student id comes from UserInfoManager with the application context stored in
        // initViews.
        PopupRepository.provideVoucher2(UserInfoManager.getInstance(mContext).getStudentId(),
                couponNos, new ParentResultProcessor<String>() {
            @Override
            public void onSuccess(String data) {
                // The returned string is ignored; success simply continues to navigation and
                // closing.
                toBridge();
            }

            @Override
            public boolean onBusinessError(int errorCode, ParentBusinessException exception) {
                // A failure only shows a toast, so the popup stays open and the button can be
                // tapped again.
                ToastHelper.show(mContext,
                        "领取失败，请重试");
                return false;
            }

            @Override
            public boolean onException(int errorCode, Throwable exception) {
                ToastHelper.show(mContext,
                        "领取失败，请重试");
                return false;
            }
        });

    }

    private void setContent() {

        bigTitleTextView.setText(couponPopupInfo.bigTitle);
        // Trims the stored list itself, so later reads see at most two items. For example, three
        // coupons become a list of the first two, and the third is neither shown nor claimed.
        if (couponPopupInfo.couponInfoList.size() > 2) {
            couponPopupInfo.couponInfoList = couponPopupInfo.couponInfoList.subList(0, 2);
        }

        for (CouponPopupInfo.CouponInfo couponInfo : couponPopupInfo.couponInfoList) {
            CouponItemView couponItemView = new CouponItemView(mContext);
            couponListContainer.addView(couponItemView);
            couponItemView.setData(couponInfo);
            // The coupon number is added even when it is null.
            couponNos.add(couponInfo.couponNo);
        }

        // An INVISIBLE view still takes layout space, so one real coupon keeps the same size and
        // position it would have in a two-row popup.
        if (couponPopupInfo.couponInfoList.size() == 1) {
            CouponItemView couponItemView = new CouponItemView(mContext);
            couponListContainer.addView(couponItemView);
            couponItemView.setVisibility(INVISIBLE);
        }

        descTextView.setText(couponPopupInfo.mainDesc);
        subDescTextView.setText(couponPopupInfo.subDesc);

        actionBtn.setText(couponPopupInfo.buttonContent);
        actionBtn.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The comparison is case-sensitive. "INTERFACE" claims first, while null, empty,
                // "interface" or any other value goes straight to toBridge.
                if (!TextUtils.isEmpty(couponPopupInfo.actionType) &&
                    couponPopupInfo.actionType.equals("INTERFACE")) {
                    provideVoucher();
                } else {
                    toBridge();
                }
                // The analytics call runs after the handler, whichever route was taken.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 退出按钮
        cancelButton.setOnClickListener(cancelClickListener);

    }

    private void toBridge() {
        // With an empty URL there is no click event and no navigation, but the popup still closes
        // below.
        if (!TextUtils.isEmpty(couponPopupInfo.buttonUrl)) {
            StudyRouter.trackCouponPopupClick(mContext, "立即领取");
            RouterHelper2.getInstance().build(couponPopupInfo.buttonUrl)
                    .navigation(mContext, new NavCallback() {

                        @Override
                        public void onArrival(Postcard postcard) {
                            // Hides the view once navigation arrives; the close below has usually
                            // hidden it already.
                            setVisibility(GONE);
                        }
                    });
        }
        // performClick runs cancelClickListener at once, so the popup hides and a close event is
        // recorded without waiting for navigation. A successful claim therefore logs both a click
        // event and a close event.
        cancelButton.performClick();// 自动关闭弹窗
    }

    private OnClickListener cancelClickListener = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Uses the clicked view's context for tracking, not the stored application context.
            StudyRouter.trackCouponPopupClick(view.getContext(), "关闭");
            setVisibility(GONE);
            PopupNotifier.onPopupFinished();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };


    /**
     * Stores the info and reruns init, which hides the view and rebuilds only if checkData passes.
     */
    public void setData(CouponPopupInfo couponPopupInfo) {
        this.couponPopupInfo = couponPopupInfo;
        init();
    }

}
