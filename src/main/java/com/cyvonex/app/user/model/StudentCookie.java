/*
 * The cookies kept for one kid (UserInfoManager.saveStudentCookie).
 */
package com.cyvonex.app.user.model;

import java.util.List;

/**
 * Pairs a kid id with that kid's cookies; both stay null until their setters run.
 */
public class StudentCookie {
    private String id;
    private List<Cookie> cookieList;

    public String getId() {
        return id;
    }

    public List<Cookie> getCookieList() {
        // Returns the held list itself, not a copy, so changes to it show in this object.
        return cookieList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCookieList(List<Cookie> cookieList) {
        this.cookieList = cookieList;
    }
}
