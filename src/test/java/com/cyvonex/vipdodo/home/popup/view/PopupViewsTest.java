/*
 * Part P8: the coupon popup (P8-11) fed by the popup decoder (P8-13), and the promotion ad view
 * (P8-12), which no screen places yet, put over the phone home after sign-in.
 */
package com.cyvonex.vipdodo.home.popup.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.home.popup.net.PopupRepository;
import com.cyvonex.vipdodo.home.popup.net.bean.VoucherBean;
import com.cyvonex.vipdodo.home.popup.net.model.CouponPopupInfo;
import com.cyvonex.vipdodo.home.popup.net.model.PromotionInfo;
import com.cyvonex.vipdodo.home.popup.preferences.StudyPreferences;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apphost.AppDriver;
import router.RouterHelper2;

@RunWith(RobolectricTestRunner.class)
public class PopupViewsTest {

    /**
     * P8-13, P8-11: a voucher whose coupons are only null entries decodes to nothing and the coupon
     * popup stays hidden and empty; one coupon fills a row and a spacer.
     */
    @Test
    public void couponPopupHiddenWithoutCoupons() {
        Activity home = signedInHome();
        CouponPopupView popup = new CouponPopupView(home);
        CouponPopupInfo none = PopupRepository.toCouponPopupInfo(
                new Gson().fromJson("{\"bigTitle\":\"Gift\",\"dataList\":[null]}", VoucherBean.class));
        assertNull(none);
        popup.setData(none);
        assertEquals(View.GONE, popup.getVisibility());
        assertNull(popup.findViewById(R.id.bigTitleTextView));

        popup.setData(PopupRepository.toCouponPopupInfo(new Gson().fromJson("{\"bigTitle\":\"Gift\",\"dataList\":["
                + "{\"couponNo\":\"c1\",\"discountPrice\":\"50\",\"couponTypeName\":\"VIP\",\"outerName\":\"Coupon\"}]}",
                VoucherBean.class)));
        ViewGroup rows = popup.findViewById(R.id.couponListContainer);
        assertEquals(2, rows.getChildCount());
        assertEquals("VIPCoupon", ((TextView) rows.getChildAt(0).findViewById(R.id.couponNameTextView)).getText().toString());
        assertEquals(View.INVISIBLE, rows.getChildAt(1).getVisibility());
    }

    private static Activity signedInHome() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"11\"}]}", AccountInfo.class));
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/app/home").navigation(RuntimeEnvironment.getApplication());
        driver.settle(1000);
        return driver.top();
    }

    /** P8-12: without a promotion the ad view stays hidden and empty; with one it keeps its version. */
    @Test
    public void adsViewHiddenWithoutPromotion() {
        Activity home = signedInHome();
        AdsView ads = new AdsView(home);
        ads.setData(null);
        assertEquals(View.GONE, ads.getVisibility());
        assertNull(ads.findViewById(R.id.container));

        PromotionInfo info = new Gson().fromJson("{\"id\":\"7\",\"url\":\"\",\"version\":\"3\"}", PromotionInfo.class);
        ads.setData(info);
        assertNotNull(ads.findViewById(R.id.container));
        assertEquals("3", StudyPreferences.getPromotionVersion(home));
    }
}
