/*
 * One cartoon page: image, description, title, audio, task count, intro and text, an optional
 * button, and task images. It is Serializable because CartoonIntent carries a list of these pages
 * through Serializable extras. For the same reason, the nested ButtonBean must also stay
 * Serializable. The button has the fields of NextButtonBean except the image.
 */
package com.lorsanex.bobbyclass.lessonpath.path.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 卡通页面
 */
public class PagesBean implements Serializable {
    private String img;
    private String desc;
    /**
     * A primitive int, so a missing value reads as 0, never null.
     */
    private int taskCount;
    private String taskIntro;
    private String taskText;
    private String title;
    /**
     * Null when the page has no button. Callers must check before reading its route or text.
     */
    private ButtonBean button;
    private String audio;

    /**
     * Public, with no accessor, unlike the page's other fields.
     */
    public List<String> taskImgs;

    public String getAudio() {
        return audio;
    }

    public ButtonBean getButton() {
        return button;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public String getTaskIntro() {
        return taskIntro;
    }

    public String getTaskText() {
        return taskText;
    }

    public String getTitle() {
        return title;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setButton(ButtonBean button) {
        this.button = button;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public void setTaskIntro(String taskIntro) {
        this.taskIntro = taskIntro;
    }

    public void setTaskText(String taskText) {
        this.taskText = taskText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static, so it holds no reference to an enclosing PagesBean and serializes on its own.
     */
    public static class ButtonBean implements Serializable {
        private String color;
        private String route;
        private String showType;
        private String text;

        public String getColor() {
            return color;
        }

        public String getRoute() {
            return route;
        }

        public String getShowType() {
            return showType;
        }

        public String getText() {
            return text;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
