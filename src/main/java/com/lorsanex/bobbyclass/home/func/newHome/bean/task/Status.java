/*
 * A task award's task state as the server writes it in status: COMPLETE when the task is done.
 */
package com.lorsanex.bobbyclass.home.func.newHome.bean.task;

public enum Status {
    COMPLETE
}
