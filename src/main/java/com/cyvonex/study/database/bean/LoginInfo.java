/*
 * The signed-in parent account as the login answer gives it: the session token and the account's
 * Set-Cookie headers. Field names match the JSON the login converters write.
 */
package com.cyvonex.study.database.bean;

import java.util.List;

import db.DaoSession;

public class LoginInfo {

    private String token;
    private List<setCookies> setCookies;
    private transient DaoSession daoSession;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<setCookies> getSetCookies() {
        return setCookies;
    }

    public void setSetCookies(List<setCookies> setCookies) {
        this.setCookies = setCookies;
    }

    /**
     * Attaches the database session this record is saved through.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
