/*
 * Part P8: the coupon popup (P8-11) fed by the popup decoder (P8-13), the promotion ad view
 * (P8-12), the parent centre's recommend banner (P8-14) and the timetable-confirm rows (P8-15),
 * which no screen places yet, put over the phone home after sign-in.
 */
package com.cyvonex.vipdodo.home.popup.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.home.controller.CourseConfirmListAdapter;
import com.cyvonex.vipdodo.home.model.TimeTableConfirmRecordInfo;
import com.cyvonex.vipdodo.home.popup.net.PopupRepository;
import com.cyvonex.vipdodo.home.popup.net.bean.VoucherBean;
import com.cyvonex.vipdodo.home.popup.net.model.CouponPopupInfo;
import com.cyvonex.vipdodo.home.popup.net.model.PromotionInfo;
import com.cyvonex.vipdodo.home.popup.preferences.StudyPreferences;
import com.cyvonex.vipdodo.study.cytalia.model.TabInfo;
import com.cyvonex.vipdodo.study.cytalia.widget.recommend.RecommendBannerLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apphost.AppDriver;
import router.RouterHelper2;

/**
 * Each test rebuilds the app and the signed-in home through signedInHome, so no test depends on
 * another's state or order.
 */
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
        // The voucher's only coupon entry is null, so the decoder is expected to return null
        // rather than an empty popup model.
        CouponPopupInfo none = PopupRepository.toCouponPopupInfo(
                new Gson().fromJson("{\"bigTitle\":\"Gift\",\"dataList\":[null]}", VoucherBean.class));
        assertNull(none);
        // The null result goes straight into the view, which the test expects to stay gone and not
        // build its layout.
        popup.setData(none);
        assertEquals(View.GONE, popup.getVisibility());
        assertNull(popup.findViewById(R.id.bigTitleTextView));

        // One coupon fills the list: "VIP" plus "Coupon" gives the row name "VIPCoupon" that the
        // assertion checks.
        popup.setData(PopupRepository.toCouponPopupInfo(new Gson().fromJson("{\"bigTitle\":\"Gift\",\"dataList\":["
                + "{\"couponNo\":\"c1\",\"discountPrice\":\"50\",\"couponTypeName\":\"VIP\",\"outerName\":\"Coupon\"}]}",
                VoucherBean.class)));
        ViewGroup rows = popup.findViewById(R.id.couponListContainer);
        // Two children for one coupon: the coupon row, then a spacer.
        assertEquals(2, rows.getChildCount());
        assertEquals("VIPCoupon", ((TextView) rows.getChildAt(0).findViewById(R.id.couponNameTextView)).getText().toString());
        // The spacer is INVISIBLE rather than GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, rows.getChildAt(1).getVisibility());
    }

    /** P8-14: an equal banner list is ignored (its dots stay), a changed one redraws them. */
    @Test
    public void recommendBannerIgnoresSameList() {
        Activity home = signedInHome();
        RecommendBannerLayout banner = new RecommendBannerLayout(home);
        String ads = "[{\"image\":\"a.png\",\"url\":\"/app/about\"},{\"image\":\"b.png\",\"url\":\"/app/allcourse\"}]";
        // Each Gson parse creates a new list object, so a repeat call is equal in content but not
        // the same instance.
        banner.setBannerItemList(new Gson().fromJson(ads, new TypeToken<List<TabInfo.LeftAd>>() { }.getType()));
        ViewGroup dots = banner.findViewById(R.id.pointGroup);
        // The first dot is kept so a later call can be checked for reuse by identity.
        View first = dots.getChildAt(0);
        assertEquals(2, dots.getChildCount());

        banner.setBannerItemList(new Gson().fromJson(ads, new TypeToken<List<TabInfo.LeftAd>>() { }.getType()));
        // Same instance means the equal list did not rebuild the dots.
        assertSame(first, dots.getChildAt(0));
        // Only the second item's image changes and the count stays at two, yet the dots must be
        // rebuilt.
        banner.setBannerItemList(new Gson().fromJson(ads.replace("b.png", "c.png"), new TypeToken<List<TabInfo.LeftAd>>() { }.getType()));
        assertNotSame(first, dots.getChildAt(0));
    }

    /** P8-15: a confirmed row shows its confirm time; a tap on a row without a link opens nothing. */
    @Test
    public void confirmRowWithoutLinkOpensNothing() {
        // The driver is created before navigation so it records the activities started from the
        // rows.
        AppDriver driver = new AppDriver();
        Activity home = signedInHome(driver);
        ArrayList<TimeTableConfirmRecordInfo> rows = new Gson().fromJson("[{\"courseName\":\"Animals\",\"isConfirmed\":true,"
                + "\"confirmedTime\":\"Mon 10:00\"},{\"courseName\":\"About\",\"jumpLink\":\"/app/about\"}]",
                new TypeToken<ArrayList<TimeTableConfirmRecordInfo>>() { }.getType());
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        // The row layout comes from the home module's R class, not the study module's imported R.
        list.setAdapter(new CourseConfirmListAdapter(home, rows, com.cyvonex.app.home.R.layout.m_home_item_course_record));
        home.setContentView(list);
        driver.settle(300);
        // "已确认" is the confirmed label; the first row has isConfirmed true and a confirmedTime of
        // "Mon 10:00".
        assertTrue(driver.texts().toString(), driver.texts().contains("已确认"));
        assertTrue(driver.texts().contains("Mon 10:00"));

        // Starts are counted before the taps so each tap can be checked against this baseline.
        int started = driver.started.size();
        // "Animals" has no jumpLink, so after settling the start count must be unchanged.
        assertTrue(driver.click("Animals"));
        driver.settle(300);
        assertEquals(started, driver.started.size());
        // "About" carries the link "/app/about", which the test expects to route to
        // AboutVipEnglishActivity.
        assertTrue(driver.click("About"));
        driver.settle(500);
        assertTrue(driver.started.toString(), driver.started.get(driver.started.size() - 1).endsWith("AboutVipEnglishActivity"));
    }

    private static Activity signedInHome() {
        return signedInHome(new AppDriver());
    }

    /**
     * The account is set before the "/app/home" route is followed, so the home is built signed in;
     * the settled top activity is returned.
     */
    private static Activity signedInHome(AppDriver driver) {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        // One parent account with one kid whose id is "11".
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],\"babys\":[{\"id\":\"11\"}]}", AccountInfo.class));
        RouterHelper2.getInstance().build("/app/home").navigation(RuntimeEnvironment.getApplication());
        driver.settle(1000);
        return driver.top();
    }

    /** P8-12: without a promotion the ad view stays hidden and empty; with one it keeps its version. */
    @Test
    public void adsViewHiddenWithoutPromotion() {
        // The ad view is created against the signed-in home so it can reach the same preferences
        // read below.
        Activity home = signedInHome();
        AdsView ads = new AdsView(home);
        // Null promotion: the view must go GONE without inflating its container.
        ads.setData(null);
        assertEquals(View.GONE, ads.getVisibility());
        assertNull(ads.findViewById(R.id.container));

        // The promotion carries version "3"; setting it must inflate the view and save that
        // version for the home.
        PromotionInfo info = new Gson().fromJson("{\"id\":\"7\",\"url\":\"\",\"version\":\"3\"}", PromotionInfo.class);
        ads.setData(info);
        assertNotNull(ads.findViewById(R.id.container));
        // The saved version is read back through the home activity as context.
        assertEquals("3", StudyPreferences.getPromotionVersion(home));
    }
}
