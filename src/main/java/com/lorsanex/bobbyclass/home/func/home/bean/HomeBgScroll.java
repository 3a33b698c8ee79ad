/*
 * EventBus message of a horizontal scroll step of the home's foreground (card list, pages):
 * scrollBg posts it, for the home background (HomeNewBackground.scrollDx) to follow.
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
