/*
 * One Set-Cookie header of a kid, with the address it belongs to. A kid holds a list of them;
 * web views write each one into the WebView cookie store after the parent's cookies.
 */
package com.cyvonex.study.database.bean;

public class ReSetCookies extends setCookies {
}
