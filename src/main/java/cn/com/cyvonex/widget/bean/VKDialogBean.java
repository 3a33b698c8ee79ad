/*
 * Generic dialog read from the "data" parameter of a vk-alert route: header type (0 smiling
 * picture, 1 crying picture, other a text title), texts, whether back cancels it (0 = yes) and up
 * to two buttons with their routes.
 */
package cn.com.cyvonex.widget.bean;

import java.util.List;

public class VKDialogBean {
    public int type;
    public String title;
    public String content;
    public int cancleable;
    public List<ButtonBean> buttons;

    public static class ButtonBean {
        /** 1 is the pink style, anything else red. */
        public int status;
        public String title;
        public String router;
    }
}
