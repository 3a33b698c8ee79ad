/*
 * The account the app engine's pages run as: the current student's id and the cookies (the
 * parent's, then the kid's) its web views send.
 */
package com.cyvonex.appengine.module_controller.bean;

import java.util.List;

public class AEAccount {
    public static String StudentId;
    public static List<String> cookie;
}
