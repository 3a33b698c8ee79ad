/*
 * Holds one danmaku entry: its styled display text and its font size, which stays 24 unless the
 * two-argument constructor sets it.
 */
package danmaku;

import android.text.SpannableStringBuilder;

/**
 * 弹幕条目
 */

public class Danmaku {

    /**
     * 默认颜色-透明白色
     */
    public static final String COLOR_DEFAULT = "#00ffffff";

    /**
     * 弹幕当前展示的文本内容
     */
    public SpannableStringBuilder text;

    /**
     * 字体大小
     */
    public int size = 24;

    public Danmaku(SpannableStringBuilder text) {
        this.text = text;
    }

    public Danmaku(SpannableStringBuilder text, int size) {
        this.text = text;
        this.size = size;
    }

    @Override
    public String toString() {
        // The text is printed through the builder's own toString, so any span styling is dropped
        // from the output.
        return "Danmaku{" +
                "text='" + text + '\'' +
                ", size='" + size + '\'' +
                '}';
    }
}
