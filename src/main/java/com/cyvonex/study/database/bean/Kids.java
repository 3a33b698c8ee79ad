/*
 * One child profile of the signed-in parent: the profile itself (kid), the cookies the server set
 * for it (reSetCookies) and the first of them, the one web pages get by default (setCookies).
 * The kid id is the profile's id, 0 when the profile has none.
 */
package com.cyvonex.study.database.bean;

import java.util.List;

public class Kids {
    private KidsSingle kid;
    private ReSetCookies setCookies;
    private List<ReSetCookies> reSetCookies;

    public KidsSingle getKid() {
        return kid;
    }

    public void setKid(KidsSingle kid) {
        this.kid = kid;
    }

    /**
     * The stored profile, the same one getKid returns.
     */
    public KidsSingle getKidsSingleValue() {
        return kid;
    }

    public long getKidId() {
        if (kid == null || kid.getId() == null) {
            return 0;
        }
        return kid.getId();
    }

    public ReSetCookies getSetCookies() {
        return setCookies;
    }

    public void setSetCookies(ReSetCookies setCookies) {
        this.setCookies = setCookies;
    }

    public List<ReSetCookies> getReSetCookies() {
        return reSetCookies;
    }

    public void setReSetCookies(List<ReSetCookies> reSetCookies) {
        this.reSetCookies = reSetCookies;
    }
}
