/*
 * The signed-in parent's account as getMine and the login converters give it: the parent, the
 * kids with their cookies, and the kid-adult bindings. Field names match the JSON the converters
 * write ("parent", "kids", "kidBindings").
 */
package com.cyvonex.study.database.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import db.DaoSession;

public class MineInfo {

    private Long id;
    @SerializedName("parent")
    private ParentValue parentValue;
    private List<Kids> kids;
    private List<KidBinding> kidBindings;
    private transient DaoSession daoSession;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ParentValue getParentValue() {
        return parentValue;
    }

    public List<Kids> getKids() {
        return kids;
    }

    public List<KidBinding> getKidBindings() {
        return kidBindings;
    }

    /**
     * Attaches the database session this record is saved through.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * The parent account: its id and name.
     */
    public static class ParentValue {
        private Long id;
        private String name;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
