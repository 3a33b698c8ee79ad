/*
 * Fetches a list of popups for an activity and shows them one at a time, in the order received.
 * loadPopups starts a single fetch guarded by the showing flag. Results are pushed onto a stack in
 * reverse so that popping returns them first to last, and showNext takes one item and sends it to
 * the upgrade or QR-guide display. The showing flag stays true until the stack runs dry or a fetch
 * is abandoned.
 */
package popup;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvonex.app.upgrade.model.UpgradeInfo;
import com.cyvonex.vipdodo.home.popup.net.PopupRepository;
import com.cyvonex.vipdodo.home.popup.net.bean.QrImgBean;

import user.UserInfoManager;

import java.util.List;
import java.util.Stack;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import common.CollectionUtils;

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
        // stack. Items of any other type are popped and dropped without calling showNext, and
        // showing stays true.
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
        }
    }
}
