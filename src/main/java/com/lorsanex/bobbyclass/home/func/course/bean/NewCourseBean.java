/*
 * The course table (gson): its course-type tabs, each with a Chinese title and icons for both
 * states, its pad tabs, and each tab's courses (planets), each with Chinese and English names, an
 * image and a route.
 */
package com.lorsanex.bobbyclass.home.func.course.bean;

public class NewCourseBean {

    public static class SubCourseTagBean {
        private String titleCH;
        private int selected;
        private String iconSelected;
        private String iconUnSelected;

        public String getTitleCH() {
            return titleCH;
        }

        public int getSelected() {
            return selected;
        }

        public String getIconSelected() {
            return iconSelected;
        }

        public String getIconUnSelected() {
            return iconUnSelected;
        }

        public static class SubCoursePadTabPOSBean {
            private String titleCH;
            private boolean select;

            public String getTitleCH() {
                return titleCH;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public static class SubCoursePOSBean {
                private String chName;
                private String enName;
                private String imageUrl;
                private String route;

                public String getChName() {
                    return chName;
                }

                public String getEnName() {
                    return enName;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getRoute() {
                    return route;
                }
            }
        }
    }
}
