/*
 * One tab's path of other courses (gson): its cards, each with a style (COURSE_CARD or
 * ACTIVITY_CARD and a top icon), titles, teachers, bottom buttons, the online class and the route
 * of its detail page.
 */
package com.lorsanex.bobbyclass.home.func.course.bean;

import java.util.List;

public class OtherCoursePathEntity {
    /**
     * Gson fills the private fields by name, and there are no setters, so these beans are
     * read-only once parsed. A missing key leaves an object, string or list null and a long 0.
     */
    private List<PathCardListBean> pathCardList;

    /**
     * This may return null when the answer has no card list; OtherCourseActivity passes it to its
     * list adapter unchanged.
     */
    public List<PathCardListBean> getPathCardList() {
        return pathCardList;
    }

    public static class PathCardListBean {
        private PathCardStyleBean pathCardStyle;
        private TitlesBean titles;
        private List<TeachersBean> teachers;
        private List<BottomButtonsBean> bottomButtons;
        private OnlineClassBean onlineClass;
        /**
         * The detail route is kept as a plain string; nothing here checks or opens it.
         */
        private String cardDetailRoute;

        public PathCardStyleBean getPathCardStyle() {
            return pathCardStyle;
        }

        public TitlesBean getTitles() {
            return titles;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public List<BottomButtonsBean> getBottomButtons() {
            return bottomButtons;
        }

        public OnlineClassBean getOnlineClass() {
            return onlineClass;
        }

        public String getCardDetailRoute() {
            return cardDetailRoute;
        }

        public static class PathCardStyleBean {
            /**
             * The card type arrives as a string and is not checked against any set of values here.
             */
            private String pathCardType;
            private String topIcon;

            public String getPathCardType() {
                return pathCardType;
            }

            public String getTopIcon() {
                return topIcon;
            }
        }

        /**
         * Only the second and third titles are carried, and the third is split into its own bean.
         */
        public static class TitlesBean {
            private String secondTitle;
            private ThirdTitleBean thirdTitle;

            public String getSecondTitle() {
                return secondTitle;
            }

            public ThirdTitleBean getThirdTitle() {
                return thirdTitle;
            }

            /**
             * Date, day and time are separate strings held as delivered, with no parsing or
             * formatting.
             */
            public static class ThirdTitleBean {
                private String date;
                private String day;
                private String time;

                public String getDate() {
                    return date;
                }

                public String getDay() {
                    return day;
                }

                public String getTime() {
                    return time;
                }
            }
        }

        /**
         * Each teacher has only an avatar and a name; the list keeps the order the answer gives.
         */
        public static class TeachersBean {
            private String avatar;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }
        }

        public static class BottomButtonsBean {
            private String text;
            private String showType;
            /**
             * color and showType are strings taken as given; how they are applied is left to the
             * code that draws the button.
             */
            private String color;
            private String route;

            public String getText() {
                return text;
            }

            public String getShowType() {
                return showType;
            }

            public String getColor() {
                return color;
            }

            public String getRoute() {
                return route;
            }
        }

        /**
         * Both ids are longs, so an absent id reads as 0 rather than null.
         */
        public static class OnlineClassBean {
            private long id;
            private long lessonId;

            public long getId() {
                return id;
            }

            public long getLessonId() {
                return lessonId;
            }
        }
    }
}
