/*
 * A lesson's detail: title, the task panel's title (moduleName), the online class, teacher, enter-class button, introductions, materials and the tasks before and after class. ocid is the requested class id, copied on by the screen. Read from the lesson-path API with Gson.
 */
package com.lorsanex.bobbyclass.lessonpath.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested type also implements Serializable, because Java serialization of this object walks
 * all of its non-transient fields; Gson leaves missing objects and lists null.
 */
public class LessonDetailEntity implements Serializable {
    /**
     * Public with no getter, so the screen can assign it directly; Gson also fills it if the
     * answer carries an ocid key.
     */
    public String ocid;
    private String title;
    /**
     * Public like ocid and read directly rather than through a getter.
     */
    public String moduleName;
    private OnlineClassBean onlineClass;
    private TeacherInfoBean teacherInfo;
    private EnterClassButtonBean enterClassButton;
    /**
     * Each of these four lists may be null when the key is absent, so callers check before
     * iterating.
     */
    private List<ClassIntroductionsBean> classIntroductions;
    private List<ClassMaterialsBean> classMaterials;
    private List<ClassTaskDetails> preClassMaterials;
    private List<ClassTaskDetails> afterClassMaterials;

    public String getTitle() {
        return title;
    }

    public OnlineClassBean getOnlineClass() {
        return onlineClass;
    }

    public TeacherInfoBean getTeacherInfo() {
        return teacherInfo;
    }

    public EnterClassButtonBean getEnterClassButton() {
        return enterClassButton;
    }

    public List<ClassIntroductionsBean> getClassIntroductions() {
        return classIntroductions;
    }

    public List<ClassMaterialsBean> getClassMaterials() {
        return classMaterials;
    }

    /**
     * The only setter on the top level, which lets the materials list be replaced after parsing.
     */
    public void setClassMaterials(List<ClassMaterialsBean> classMaterials) {
        this.classMaterials = classMaterials;
    }

    public List<ClassTaskDetails> getPreClassMaterials() {
        return preClassMaterials;
    }

    public List<ClassTaskDetails> getAfterClassMaterials() {
        return afterClassMaterials;
    }

    public static class ClassIntroductionsBean implements Serializable {
        private String titleCH;
        private String content;

        public String getTitleCH() {
            return titleCH;
        }

        public String getContent() {
            return content;
        }
    }

    public static class ClassMaterialsBean implements Serializable {
        /**
         * materialCode is public and has no getter, unlike the other fields of this bean.
         */
        public String materialCode;
        private String nameCH;
        private String imageUrl;
        private String route;

        public String getNameCH() {
            return nameCH;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getRoute() {
            return route;
        }
    }

    /**
     * One type serves both the before-class and after-class lists; it carries two status strings,
     * cardStatus on the card and status inside property, both compared as text.
     */
    public static class ClassTaskDetails implements Serializable {
        private String nameCH;
        private String imageUrl;
        private String route;
        private String cardStatus;
        private PropertyBean property;

        public String getNameCH() {
            return nameCH;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getRoute() {
            return route;
        }

        public String getCardStatus() {
            return cardStatus;
        }

        public PropertyBean getProperty() {
            return property;
        }

        public static class PropertyBean implements Serializable {
            private String status;

            public String getStatus() {
                return status;
            }
        }
    }

    /**
     * showType is a string, not a number, so any comparison on it is a string comparison.
     */
    public static class EnterClassButtonBean implements Serializable {
        private String text;
        private String showType;
        private String route;

        public String getText() {
            return text;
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
         * Ids are long here, while NewPathEntity's card keeps courseId as an int.
         */
        private long id;
        private long courseId;
        private long lessonId;

        public long getId() {
            return id;
        }

        public long getCourseId() {
            return courseId;
        }

        public long getLessonId() {
            return lessonId;
        }
    }

    /**
     * The teacher block has both a single button and a buttonList of the same type; either may be
     * null.
     */
    public static class TeacherInfoBean implements Serializable {
        private String name;
        private String avatar;
        private String scheduleTime;
        private String scheduleTimeDetail;
        private ButtonListBean button;
        private List<ButtonListBean> buttonList;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getScheduleTime() {
            return scheduleTime;
        }

        public String getScheduleTimeDetail() {
            return scheduleTimeDetail;
        }

        public ButtonListBean getButton() {
            return button;
        }

        public List<ButtonListBean> getButtonList() {
            return buttonList;
        }

        public static class ButtonListBean implements Serializable {
            private String text;
            private String picture;
            private String route;

            public String getText() {
                return text;
            }

            /**
             * Text and route have setters, so a button's label and target can be rewritten after
             * parsing; picture cannot be.
             */
            public void setText(String text) {
                this.text = text;
            }

            public String getPicture() {
                return picture;
            }

            public String getRoute() {
                return route;
            }

            public void setRoute(String route) {
                this.route = route;
            }
        }
    }
}
