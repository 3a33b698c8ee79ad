/*
 * A page of open classes (gson; shapes of openclass.data.OpenClassJsonSamples): the open-class
 * records, or for the interactive class the interaction records, beside the total; each record
 * with its lesson, level, time, picture and buttons.
 */
package com.lorsanex.bobbyclass.home.func.openclass.bean;

import java.util.List;

public class OpenClassData {
    public int total;
    public List<OpenClassDetailDTOs> openClassDetailDTOs;
    public List<OpenClassDetailDTOs> interactionOpenClassDetailDTOs;

    public static class OpenClassDetailDTOs {
        public Long onlineClassId;
        public long lessonId;
        public String lessonName;
        public String levelName;
        public String imgLittle;
        public String scheduledDateTimeText;
        public List<Button> buttons;
    }

    public static class Button {
        public String text;
        public int buttonStatus;
        public String route;
    }
}
