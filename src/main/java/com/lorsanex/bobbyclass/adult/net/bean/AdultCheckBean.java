/*
 * Response of the password check: a numeric code plus desc and msg text.
 */
package com.lorsanex.bobbyclass.adult.net.bean;

public class AdultCheckBean {
    public int code;
    public String desc;
    public String msg;
}
