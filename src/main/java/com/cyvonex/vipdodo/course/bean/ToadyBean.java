/*
 * Today's lesson for the header, plus the colour strings its card is drawn with.
 */
package com.cyvonex.vipdodo.course.bean;

public class ToadyBean {
    public TopicColorDTO topicColor;
    public TopicBean.LessonData lesson;

    public static class TopicColorDTO {
        public String bgColor;
        public String lessonBgColor;
        public String lessonColor;
        public String titleColor;
        public String imgShadowColor;

    }
}
