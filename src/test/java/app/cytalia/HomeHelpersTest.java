/*
 * Part P2, home helpers: the click throttle (P2-42), the device-check prompt (P2-06), the
 * dispatch listener registry (P2-45), the add-WeChat guide of the popup queue (P2-08), the promo
 * popup (P2-05), the promotion image (P2-09), the WeChat bind popup (P2-10), the home popup
 * queue (P2-07) and the medal certificate (P2-04).
 */
package app.cytalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.vipdodo.vkloginui.wx.IDispatchListener;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.vipdodo.home.popup.firm.FirmInfo;
import com.cyvonex.vipdodo.home.popup.net.bean.QrImgBean;
import com.cyvonex.vipdodo.user.model.AccountInfo;
import com.google.gson.Gson;
import com.lorsanex.bobbyclass.home.func.home.bean.CTDialogBean;
import com.lorsanex.bobbyclass.home.func.person.bean.MedalAwardBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.AccountStore;
import apphost.AppDriver;
import dispatch.DispatchListenerManager;
import home.MedalCertificateDialog;
import popup.AdsPopupPresenter;
import popup.PopupQueue;
import popup.WechatGuideDialog;
import stubserver.StubServer;
import wechatbind.WeChatBindDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeHelpersTest {

    private static Activity firstScreen() {
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class));
        driver.settle(500);
        return driver.top();
    }

    /** P2-42: the first call passes; a second one within the interval does not. */
    @Test
    public void throttleFirstCallPasses() {
        ThrottleTimer timer = new ThrottleTimer(60_000);
        assertTrue(timer.isIntervalElapsed());
        timer.markNow();
        assertFalse(timer.isIntervalElapsed());
    }

    /** P2-06: dismiss and isShowing are safe before the dialog exists; close dismisses it. */
    @Test
    public void deviceCheckPromptShowsAndCloses() {
        DeviceCheckDialogHolder holder = new DeviceCheckDialogHolder("check the camera");
        holder.dismiss();
        assertFalse(holder.isDialogShowing());
        Dialog dialog = holder.showDialog(firstScreen(), null, null, true);
        assertTrue(holder.isDialogShowing());
        dialog.findViewById(R.id.close_device_check).performClick();
        assertFalse(holder.isDialogShowing());
    }

    /** P2-05: with no bean nothing is bound and only close works; a bean's text is shown. */
    @Test
    public void promoPopupBindsOnlyWithBean() {
        // The home page comes after consent, when the app's modules (image library too) are set up.
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        Activity activity = firstScreen();
        CtPopupDialog empty = new CtPopupDialog(activity, null);
        empty.show();
        assertEquals("", ((TextView) empty.findViewById(R.id.ct_text)).getText().toString());
        assertFalse(empty.findViewById(R.id.ct_btn_container).hasOnClickListeners());
        empty.findViewById(R.id.ct_close).performClick();
        assertFalse(empty.isShowing());

        CTDialogBean bean = new Gson().fromJson("{\"buttonText\":\"Take the test\",\"router\":\"/app/agreeweb\"}", CTDialogBean.class);
        CtPopupDialog promo = new CtPopupDialog(activity, bean);
        assertEquals("Take the test", ((TextView) promo.findViewById(R.id.ct_text)).getText().toString());
        assertTrue(promo.findViewById(R.id.ct_btn_container).hasOnClickListeners());
    }

    /** P2-09: a promotion image without a route does nothing on click; with one it opens it. */
    @Test
    public void adImageClickNeedsRoute() {
        Activity activity = firstScreen();
        int[] finished = {0};
        FrameLayout container = new FrameLayout(activity);
        AdsPopupPresenter silent = new AdsPopupPresenter(activity, "https://img.example/ad.png", "", "c",
                container, "e", "t", "trace", () -> finished[0]++);
        silent.init();
        container.getChildAt(0).performClick();
        assertEquals(0, finished[0]);

        AdsPopupPresenter routed = new AdsPopupPresenter(activity, "https://img.example/ad.png", "/app/agreeweb", "c",
                container, "e", "t", "trace", () -> finished[0]++);
        routed.init();
        container.getChildAt(1).performClick();
        assertEquals(1, finished[0]);
    }

    /** P2-45: null and duplicate listeners are ignored; each registered one hears its list's dispatch once. */
    @Test
    public void dispatchIgnoresNullAndDuplicates() {
        List<String> heard = new ArrayList<>();
        IDispatchListener listener = heard::add;
        DispatchListenerManager manager = DispatchListenerManager.getInstance();
        manager.clearListeners();
        manager.addListener(null);
        manager.addListener(listener);
        manager.addListener(listener);
        manager.dispatchToListeners("msg");
        assertEquals(1, heard.size());
        // a handler listener and a sub listener each hear only their own list's dispatch
        List<String> sub = new ArrayList<>();
        manager.addHandlerListener(listener);
        manager.addSubListener(sub::add);
        manager.dispatchToHandlerListeners("handler");
        manager.dispatchToSubListeners("sub");
        assertEquals(Arrays.asList("msg", "handler"), heard);
        assertEquals(Collections.singletonList("sub"), sub);
    }

    /** P2-08: after "never remind" is ticked and the guide closed, it is not shown again. */
    @Test
    public void wechatGuideNotShownAfterNeverRemind() {
        Activity activity = firstScreen();
        QrImgBean bean = new QrImgBean();
        bean.title = "add our teacher";
        bean.remindExpireSecs = "0";
        WechatGuideDialog.showAddWechatDialog(activity, bean);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        ((CheckBox) guide.findViewById(com.cyvonex.app.home.R.id.home_add_wx_never_tips)).setChecked(true);
        guide.findViewById(com.cyvonex.app.home.R.id.home_add_wx_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isShowing());

        WechatGuideDialog.showAddWechatDialog(activity, bean);
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    /** P2-10: without WeChat, bind only says so; a code WeChat sends back is bound on the server. */
    @Test
    public void weChatBindNeedsWeChat() {
        Activity activity = firstScreen();
        WeChatBindDialog dialog = new WeChatBindDialog(activity, 0, new FirmInfo());
        dialog.show();
        dialog.findViewById(com.cyvonex.app.study.R.id.dialog_button_bind).performClick();
        assertEquals("未安装微信，绑定失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.findViewById(com.cyvonex.app.study.R.id.dialog_wechat_linear_loading).getVisibility());

        dialog.dispatchData("wx-code");
        new AppDriver().settle(1000);
        assertTrue(StubServer.STORE.get("wechatBindings").has("wx-code"));
    }

    /** P2-07: signed out, the fetched popups are not shown; signed in, the first one (WeChat guide) is. */
    @Test
    public void popupQueueShowsOnlyForSignedInUser() {
        Activity activity = firstScreen();
        Dialog before = ShadowDialog.getLatestDialog();
        PopupQueue queue = new PopupQueue(activity);
        queue.loadPopups("11");
        new AppDriver().settle(1000);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(queue.showing);

        AccountInfo account = new AccountInfo();
        account.setId("1");
        account.setToken("t");
        AccountStore.saveAccount(activity, account);
        queue.loadPopups("11");
        new AppDriver().settle(1000);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide != before && guide.isShowing());
    }

    /** P2-04: the certificate is drawn in a frame tinted by level, an unknown level leaves it clear; close removes it. */
    @Test
    public void medalCertificateShowsAndCloses() {
        Activity activity = firstScreen();
        MedalAwardBean.RewardListBean reward = new MedalAwardBean.RewardListBean();
        reward.level = 4;
        reward.lcDesc = "read 100 books";
        reward.awardTime = 1700000000000L;
        int[] closed = {0};
        MedalCertificateDialog dialog = new MedalCertificateDialog();
        dialog.showDialog(activity, reward, () -> closed[0]++);
        View root = dialog.mRootView;
        assertTrue(((ImageView) root.findViewById(R.id.person_certificate_img_detail)).getDrawable() != null);
        GradientDrawable frame = (GradientDrawable) root.findViewById(R.id.person_certificate_detail_border_bg).getBackground();
        assertEquals(0xFF087FAA, frame.getColor().getDefaultColor());

        reward.level = 9;
        dialog.showDialog(activity, reward, () -> closed[0]++);
        frame = (GradientDrawable) dialog.mRootView.findViewById(R.id.person_certificate_detail_border_bg).getBackground();
        assertEquals(0, frame.getColor().getDefaultColor());
        dialog.mRootView.findViewById(R.id.person_certificate_detail_close).performClick();
        assertEquals(null, dialog.mRootView.getParent());
        assertEquals(1, closed[0]);
    }
}
