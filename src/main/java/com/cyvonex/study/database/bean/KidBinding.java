/*
 * One kid-adult binding of the account: the kid's id and the id of the adult profile bound to it.
 */
package com.cyvonex.study.database.bean;

public class KidBinding {

    private Long kidId;
    private Long adultId;

    public Long getKidId() {
        return kidId;
    }

    public void setKidId(Long kidId) {
        this.kidId = kidId;
    }

    public Long getAdultId() {
        return adultId;
    }

    public void setAdultId(Long adultId) {
        this.adultId = adultId;
    }
}
