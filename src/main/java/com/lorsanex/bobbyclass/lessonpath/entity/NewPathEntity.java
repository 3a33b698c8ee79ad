/*
 * The learning-path card grid: titles, style, the slide position, whether the course switch shows, and the cards. Read from the lesson-path API with Gson.
 */
package com.lorsanex.bobbyclass.lessonpath.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Gson fills the private fields; object and list fields stay null when their keys are absent, and
 * primitives keep their defaults.
 */
public class NewPathEntity implements Serializable {
    private String pathTitle;
    private String pathSubTitle;
    private PathStyleBean pathStyle;
    /**
     * A missing slidePosition reads as 0, the same as an explicit first position.
     */
    private int slidePosition;
    /**
     * A missing showCourseSwitch reads as false.
     */
    private boolean showCourseSwitch;
    private List<PathCardListBean> pathCardList;

    public String getPathTitle() {
        return pathTitle;
    }

    public String getPathSubTitle() {
        return pathSubTitle;
    }

    public PathStyleBean getPathStyle() {
        return pathStyle;
    }

    public int getSlidePosition() {
        return slidePosition;
    }

    public boolean isShowCourseSwitch() {
        return showCourseSwitch;
    }

    public List<PathCardListBean> getPathCardList() {
        return pathCardList;
    }

    public static class PathStyleBean implements Serializable {
        /**
         * The background layers are a list of strings, null when absent.
         */
        private List<String> layersBackGrounds;

        public List<String> getLayersBackGrounds() {
            return layersBackGrounds;
        }
    }

    /**
     * One card of the grid; its nested beans are separate types from the same-named ones in
     * LessonDetailEntity.
     */
    public static class PathCardListBean implements Serializable {
        private String topTitle;
        private String cardDetailRoute;
        private TitlesBean titles;
        private PathCardStyleBean pathCardStyle;
        private OnlineClassBean onlineClass;
        private List<TeachersBean> teachers;
        private List<BottomButtonsBean> bottomButtons;

        public String getTopTitle() {
            return topTitle;
        }

        public String getCardDetailRoute() {
            return cardDetailRoute;
        }

        public TitlesBean getTitles() {
            return titles;
        }

        public PathCardStyleBean getPathCardStyle() {
            return pathCardStyle;
        }

        public OnlineClassBean getOnlineClass() {
            return onlineClass;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public List<BottomButtonsBean> getBottomButtons() {
            return bottomButtons;
        }

        /**
         * color and showType are kept as strings, with no parsing into numbers or enums here.
         */
        public static class BottomButtonsBean implements Serializable {
            private String text;
            private String color;
            private String showType;
            private String route;

            public String getText() {
                return text;
            }

            public String getColor() {
                return color;
            }

            public String getShowType() {
                return showType;
            }

            public String getRoute() {
                return route;
            }
        }

        public static class OnlineClassBean implements Serializable {
            /**
             * courseId is an int here but a long in LessonDetailEntity, so moving a value from
             * there to here narrows it.
             */
            private int courseId;
            private long id;
            private long lessonId;

            public long getLessonId() {
                return lessonId;
            }

            public int getCourseId() {
                return courseId;
            }

            public long getId() {
                return id;
            }
        }

        /**
         * The card type is a plain string, so branching on it means comparing text.
         */
        public static class PathCardStyleBean implements Serializable {
            private String pathCardType;

            public String getPathCardType() {
                return pathCardType;
            }
        }

        public static class TeachersBean implements Serializable {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }

        public static class TitlesBean implements Serializable {
            private String secondTitle;
            private ThirdTitleBean thirdTitle;

            public String getSecondTitle() {
                return secondTitle;
            }

            public ThirdTitleBean getThirdTitle() {
                return thirdTitle;
            }

            /**
             * The third title keeps date, day and time as three separate strings, not as a parsed
             * date.
             */
            public static class ThirdTitleBean implements Serializable {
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
    }
}
