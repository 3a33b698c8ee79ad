/*
 * A listening or reading section of the major extension: its entries. Read from the lesson-path API with Gson.
 */
package com.lorsanex.bobbyclass.lessonpath.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Gson fills extendVos, and it stays null when the key is missing.
 */
public class MEListenEntity implements Serializable {
    private List<ExtendVosBean> extendVos;

    public List<ExtendVosBean> getExtendVos() {
        return extendVos;
    }

    public static class ExtendVosBean implements Serializable {
        /**
         * showNameCH and showNameEN are separate fields, and either one may be null independently.
         */
        private String showNameCH;
        private String showNameEN;
        private String imageUrl;
        private String route;
        /**
         * status is a primitive int, so a missing key reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int status;

        public String getShowNameCH() {
            return showNameCH;
        }

        public String getShowNameEN() {
            return showNameEN;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getRoute() {
            return route;
        }

        public int getStatus() {
            return status;
        }
    }
}
