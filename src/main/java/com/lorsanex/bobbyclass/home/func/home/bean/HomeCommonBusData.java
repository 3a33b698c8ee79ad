/*
 * EventBus message of the home's common-business channel; the learning-centre home subscribes to
 * it.
 */
package com.lorsanex.bobbyclass.home.func.home.bean;

public class HomeCommonBusData {
}
