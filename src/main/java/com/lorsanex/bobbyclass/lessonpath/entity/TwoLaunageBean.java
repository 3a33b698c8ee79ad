/*
 * The pre-class choice: a title and its choices. Read from the lesson-path API with Gson.
 */
package com.lorsanex.bobbyclass.lessonpath.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Gson sets the fields directly, since neither class has setters; a missing title or items key
 * leaves it null, so callers check items before looping over the choices.
 */
public class TwoLaunageBean implements Serializable {
    private String title;
    private List<ItemsBean> items;

    public String getTitle() {
        return title;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One choice; every field is plain text, and any of them is null when its key is absent.
     */
    public static class ItemsBean implements Serializable {
        private String img;
        private String subtitle;
        private String text;
        private String route;

        public String getImg() {
            return img;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getText() {
            return text;
        }

        public String getRoute() {
            return route;
        }
    }
}
