/*
 * Fetches a list of popups for an activity and shows them one at a time, in the order received.
 * loadPopups starts a single fetch guarded by the showing flag. Results are pushed onto a stack in
 * reverse so that popping returns them first to last, and showNext takes one item and shows it:
 * the upgrade, the QR guide, the promotion ad or the coupons over the home, or the WeChat bind
 * popup. The showing flag stays true until the stack runs dry or a fetch is abandoned.
 */
package popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cyvonex.app.home.R;
import com.cyvonex.app.upgrade.model.UpgradeInfo;
import com.cyvonex.vipdodo.home.popup.firm.FirmInfo;
import com.cyvonex.vipdodo.home.popup.net.PopupRepository;
import com.cyvonex.vipdodo.home.popup.net.bean.QrImgBean;
import com.cyvonex.vipdodo.home.popup.net.model.CouponPopupInfo;
import com.cyvonex.vipdodo.home.popup.net.model.PromotionInfo;
import com.cyvonex.vipdodo.home.popup.view.AdsView;
import com.cyvonex.vipdodo.home.popup.view.CouponPopupView;

import user.UserInfoManager;

import java.util.List;
import java.util.Stack;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import common.CollectionUtils;
import wechatbind.WeChatBindDialog;

public class PopupQueue {

    /**
     * Used as a LIFO, and enqueue reverses its input so the first popup of a list is popped first.
     */
    public final Stack<Object> queue = new Stack<>();
    public final Activity activity;
    /**
     * True from the start of a fetch until showNext finds nothing left or the fetch ends without
     * showing anything; while it is true, loadPopups returns at once.
     */
    public boolean showing = false;

    public PopupQueue(Activity activity) {
        this.activity = activity;
    }

    /**
     * 入队
     *
     * @param popups 弹框列表
     */
    public void enqueue(List<Object> popups) {
        if (CollectionUtils.isEmpty(popups, true)) {
            return;
        }

        // Pushes from last to first: for example, [A, B, C] pushes C, B, A, so A sits on top and
        // pops first. Items from a later call sit above any earlier leftovers and are shown before
        // them.
        for (int i = popups.size() - 1; i >= 0; i--) {
            queue.push(popups.get(i));
        }
    }

    /**
     * 加载弹框
     */
    public void loadPopups(String modules) {
        // A second call while popups are loading or showing is dropped, not queued.
        if (showing) {
            return;
        }

        showing = true;

        // The second observeOn switches to the main thread, so the callbacks below run where the
        // activity and dialogs may be touched.
        PopupRepository.getPopupList(modules)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag lets a later loadPopups try again.
                        showing = false;
                    }

                    @Override
                    public void onNext(List<Object> popups) {
                        if (popups == null) {
                            showing = false;
                            return;
                        }

                        // Skips showing when the activity is gone by the time the results arrive,
                        // because dialogs need a live activity.
                        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
                            showing = false;
                            return;
                        }

                        // 如果是未登录，则不显示弹框
                        if (TextUtils.isEmpty(UserInfoManager.getInstance(activity).getUserId())) {
                            showing = false;
                            return;
                        }

                        // Pushes the list, then shows the first item right away.
                        enqueue(popups);
                        showNext();
                    }
                });
    }

    /**
     * 出队
     */
    public Object poll() {
        // Returns null on an empty stack, which showNext treats as the end of the queue.
        if (!queue.isEmpty()) {
            return queue.pop();
        }

        return null;
    }

    /**
     * 显示下一个弹框
     */
    public void showNext() {
        Object object = poll();
        if (object == null) {
            showing = false;
            return;
        }

        // When showUpgrade returns false, the next item is tried at once, recursing through the
        // stack, as it is for an empty promotion list. The other popups report their end through
        // PopupNotifier, on which the home calls showNext again. Items of any other type are popped
        // and dropped without calling showNext, and showing stays true.
        if (object instanceof UpgradeInfo) {
            UpgradeInfo upgrade = (UpgradeInfo) object;
            if (!com.cyvonex.app.upgrade.api.UpgradeManager.getInstance(activity).showUpgrade(activity, upgrade)) {
                showNext();
            }
        } else if (object instanceof QrImgBean) {
            QrImgBean imgBean = (QrImgBean) object;
            // Unlike the upgrade branch, this does not call showNext; WechatGuideDialog reports
            // completion through PopupNotifier instead.
            WechatGuideDialog.showAddWechatDialog(activity, imgBean);
        } else if (object instanceof List) {
            // The promotion list: the ad view takes its first promotion.
            List<?> promotions = (List<?>) object;
            if (promotions.isEmpty()) {
                showNext();
            } else {
                AdsView ads = new AdsView(activity);
                ads.setData((PromotionInfo) promotions.get(0));
                showOverHome(ads);
            }
        } else if (object instanceof CouponPopupInfo) {
            CouponPopupView coupons = new CouponPopupView(activity);
            coupons.setData((CouponPopupInfo) object);
            showOverHome(coupons);
        } else if (object instanceof FirmInfo) {
            new WeChatBindDialog(activity, R.style.m_common_ui_dodo_dialog_theme, (FirmInfo) object).show();
        }
    }

    /**
     * Lays a popup view over the whole of the activity's content and shows it; the view hides
     * itself when it closes.
     */
    private void showOverHome(View popup) {
        activity.addContentView(popup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        popup.setVisibility(View.VISIBLE);
    }
}
