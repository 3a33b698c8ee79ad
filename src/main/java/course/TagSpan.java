/*
 * Marks a title's leading tag: the tag's text on its colour.
 */
package course;

import android.content.Context;
import android.text.style.BackgroundColorSpan;

public class TagSpan extends BackgroundColorSpan {
    public TagSpan(Context context, int color, String tag) {
        super(color);
    }
}
