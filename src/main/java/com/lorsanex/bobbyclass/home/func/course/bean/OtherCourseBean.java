/*
 * The other courses' tabs (gson): each with an id, a title and whether it is the one shown.
 */
package com.lorsanex.bobbyclass.home.func.course.bean;

import java.util.List;

public class OtherCourseBean {
    public List<OtherCourseTabBean> tabs;

    public static class OtherCourseTabBean {
        private long id;
        private String title;
        private boolean select;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
