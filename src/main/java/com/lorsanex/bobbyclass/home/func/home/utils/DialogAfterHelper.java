/*
 * Queues medal-upgrade popups and shows them one at a time by routing to the medal upgrade page.
 * addMedals pushes items onto a stack. start begins the sequence only when ready is set and
 * nothing is already showing. showNext routes the top item without removing it, so the caller must
 * call skipCurrent after each popup to pop it and move on. Once the stack is empty, the over
 * listener is told and showing is cleared. Items with no data or no award are dropped
 * automatically through the same skipCurrent path.
 */
package com.lorsanex.bobbyclass.home.func.home.utils;

import android.app.Activity;

import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.CommonRouterConstant;
import cn.com.cyvonex.widget.utils.VLog;

import com.lorsanex.bobbyclass.home.func.home.bean.HomeUpgradeMedal;

import home.DialogItemState;

import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import app.cytalia.CytaLiaTracker;

public class DialogAfterHelper {

    public interface DialogOver {

        void onShowOver();
    }

    public final Activity activity;
    /**
     * Pending popups; the top element is the one being shown or about to be shown.
     */
    public Stack<DialogItemState> queue;
    public com.lorsanex.bobbyclass.home.func.home.utils.DialogOver overListener;
    /**
     * Set from outside; start returns immediately while it is false.
     */
    public boolean ready;
    /**
     * True from start until showNext finds the stack empty, so a second start during a sequence is
     * ignored.
     */
    public boolean showing;

    public DialogAfterHelper(Activity activity) {
        this.activity = activity;
        queue = new Stack<>();
    }

    public void addMedals (List<HomeUpgradeMedal> medals) {

        if (medals == null) {
            return;
        }

        // Pushed from the last element backward so the first medal ends on top: for [A, B, C] it
        // pushes C, B, A, and peek returns A, keeping list order.
        for (int i = medals.size() - 1; i >= 0; --i) {
            DialogItemState item = new DialogItemState();
            item.data = medals.get(i);
            // Position 1 marks a medal-upgrade item; showNext only routes items with this value.
            item.position = 1;
            queue.push(item);
        }
    }

    public void clear () {
        queue.clear();
    }

    public void start () {
        if (!this.ready) {
            return;
        }

        if (this.showing) {
            return; // 已经显示
        }

        this.showing = true;
        this.showNext();
    }

    public void skipCurrent () {
        // Stack.pop throws EmptyStackException on an empty stack, so this must only be called
        // while an item is queued.
        this.queue.pop();
        this.showNext();
    }

    public final void showNext () {
        if (this.queue == null || this.queue.empty()) {
            // 全部弹框显示完成
            if (this.overListener != null) {
                this.overListener.onShowOver();
            }

            this.showing = false;
            return; //要在这里return
        }

        // peek leaves the item in place; it stays queued until skipCurrent pops it.
        DialogItemState item = this.queue.peek();
        if (item.data == null) {
            this.skipCurrent();
            return; //递归自身需return
        }

        // An item with any other position stays on top, and nothing more happens until skipCurrent
        // is called.
        if (item.position == 1) {
            this.routeToMedalUpgrade(item);
        }
    }

    public final void routeToMedalUpgrade(DialogItemState item) {
        // The cast assumes every position 1 item carries a HomeUpgradeMedal.
        HomeUpgradeMedal medal = (HomeUpgradeMedal)item.data;
        HomeUpgradeMedal.AwardBean award = medal.award;

        if (award == null) {
            this.skipCurrent();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // Both icon URLs go through CommonRouterConstant.encode before entering the router URL,
        // while showText is passed as is.
        params.put("icon", CommonRouterConstant.encode(medal.icon));
        params.put("showText", medal.showText);
        params.put("awardIcon", CommonRouterConstant.encode(award.awardIcon));
        params.put("awardNumber", String.valueOf(award.awardNumber));
        params.put("lastX", String.valueOf(medal.lastX));
        params.put("lastY", String.valueOf(medal.lastY));
        params.put("from", String.valueOf(medal.from));
        String url = CommonRouterConstant.buildRouterUrl("/ironman/medalUpgrade", params);
        VLog.e("CircleView", "router:" + url);
        RouterHelper.navigation(url, this.activity);

        CytaLiaTracker.trackAchievementUpgrade(medal);
    }

    public void setOverListener(com.lorsanex.bobbyclass.home.func.home.utils.DialogOver listener) {
        this.overListener = listener;
    }
}
