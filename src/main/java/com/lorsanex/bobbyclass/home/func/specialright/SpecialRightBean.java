/*
 * Serializable data for the special-rights dialog: a top title, a bottom tip, the item list for
 * the adapter, and an optional button whose route the dialog opens.
 */
package com.lorsanex.bobbyclass.home.func.specialright;

import java.io.Serializable;
import java.util.List;

public class SpecialRightBean implements Serializable {
    public String topTitle = "";
    public String bottomTip = "";
    public List<SpecialRightItem> itemList;
    public Button button;

    /**
     * Creates a default button the first time it finds none and stores it, so every later call
     * gets that same instance.
     */
    public Button getButton() {
        if (button == null) {
            //默认值
            button = new Button("", "确定");
        }
        return this.button;
    }

    public static class Button implements Serializable {
        public String route;
        public String title;

        public Button(String route, String title) {
            this.route = route;
            this.title = title;
        }
    }

    public static class SpecialRightItem implements Serializable {
        public SpecialRightItem(String itemTitle, String itemContent) {
            this.itemTitle = itemTitle;
            this.itemContent = itemContent;
        }

        public String itemTitle;
        public String itemContent;
    }
}
