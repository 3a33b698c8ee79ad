/*
 * EventBus message carrying a horizontal scroll of the home's list (dx, px), so that the home's
 * background can follow it at its own pace; scrollBg posts it.
 */
package com.lorsanex.bobbyclass.home.func.home.bean;

import org.greenrobot.eventbus.EventBus;

public class HomeBgScroll {
    public final int dx;

    public HomeBgScroll(int dx) {
        this.dx = dx;
    }

    public static void scrollBg(int dx) {
        EventBus.getDefault().post(new HomeBgScroll(dx));
    }
}
