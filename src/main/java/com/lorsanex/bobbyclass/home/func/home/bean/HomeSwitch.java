/*
 * EventBus message asking the home to switch to the tab at index (the new-home guide's steps move
 * the kid to tab 1, then tab 2); switchTab posts it.
 */
package com.lorsanex.bobbyclass.home.func.home.bean;

import org.greenrobot.eventbus.EventBus;

public class HomeSwitch {
    public final int index;

    public HomeSwitch(int index) {
        this.index = index;
    }

    public static void switchTab(int index) {
        EventBus.getDefault().post(new HomeSwitch(index));
    }
}
