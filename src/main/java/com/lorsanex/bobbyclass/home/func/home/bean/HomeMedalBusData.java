/*
 * EventBus message posted when the medal-upgrade popup opened from the home (from == 1) has
 * finished its animation.
 */
package com.lorsanex.bobbyclass.home.func.home.bean;

public class HomeMedalBusData {
    public boolean isSuccess;
}
