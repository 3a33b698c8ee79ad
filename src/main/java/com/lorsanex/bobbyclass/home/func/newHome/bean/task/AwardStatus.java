/*
 * A task award's state as the server writes it in awardStatus: received, or not yet received.
 */
package com.lorsanex.bobbyclass.home.func.newHome.bean.task;

public enum AwardStatus {
    RECEIVE,
    NOT_RECEIVE
}
