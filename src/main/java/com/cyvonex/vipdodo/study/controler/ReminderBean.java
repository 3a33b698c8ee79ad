/*
 * Response body for the reminder call: an unread message count, an unread flag and a display type.
 */
package com.cyvonex.vipdodo.study.controler;

import androidx.annotation.Keep;

@Keep
public class ReminderBean {
    public int unreadMessageCount;//未读消息
    public int hasUnRead;//有未读消息
    public int showType;
}
