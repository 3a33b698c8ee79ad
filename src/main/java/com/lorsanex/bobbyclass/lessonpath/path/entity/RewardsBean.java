/*
 * One reward attached to a path node: a numeric id, a type string and its cartoon pages. It stays
 * Serializable because NodesBean holds a list of these. The id is an int, while CartoonIntent
 * keeps its reward id as a String, so passing one to the other needs a conversion.
 */
package com.lorsanex.bobbyclass.lessonpath.path.entity;

import java.io.Serializable;
import java.util.List;

public class RewardsBean implements Serializable {

    private int id;
    private List<PagesBean> pages;
    private String type;

    public int getId() {
        return id;
    }

    public List<PagesBean> getPages() {
        return pages;
    }

    public String getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPages(List<PagesBean> pages) {
        this.pages = pages;
    }

    public void setType(String type) {
        this.type = type;
    }
}
