/*
 * A lesson task's state as the server writes it in status: LOCK while the task is not unlocked.
 */
package com.lorsanex.bobbyclass.home.func.newHome.bean.task;

public enum SubTaskStatus {
    LOCK,
    UNFINISH
}
