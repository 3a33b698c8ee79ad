/*
 * The extension-learning section: its name and its entries. Read from the lesson-path API with Gson.
 */
package com.lorsanex.bobbyclass.lessonpath.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Gson fills the private fields, so only getters are exposed; a key missing from the answer leaves
 * name or details null.
 */
public class LearningSupportEntity implements Serializable {
    private String name;
    private List<DetailsBean> details;

    public String getName() {
        return name;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    /**
     * Each entry has name and chName, an icon and a route, all strings and all null when the
     * answer omits them.
     */
    public static class DetailsBean implements Serializable {
        private String name;
        private String chName;
        private String icon;
        private String route;

        public String getName() {
            return name;
        }

        public String getChName() {
            return chName;
        }

        public String getIcon() {
            return icon;
        }

        public String getRoute() {
            return route;
        }
    }
}
