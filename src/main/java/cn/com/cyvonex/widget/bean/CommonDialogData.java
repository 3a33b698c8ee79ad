/*
 * Describes one common two-button dialog for CommonDialogUtils: texts, header type, size,
 * whether it can be cancelled, the close button, and the click actions or routes of its buttons.
 */
package cn.com.cyvonex.widget.bean;

import android.view.View;

public class CommonDialogData {

    public enum DialogType {
        /** Title text above the message. */
        SHOW_TITLE,
        /** Smiling header picture instead of the title. */
        SHOW_IMG,
        /** Crying header picture instead of the title. */
        SHOW_IMG_CRY
    }

    public DialogType type = DialogType.SHOW_TITLE;
    public String title;
    public CharSequence content;
    /** Left button label; empty hides the left button. */
    public String left;
    public String right;
    /** Run instead of the default left action (dismiss, then open leftRouter). */
    public View.OnClickListener leftClick;
    public View.OnClickListener rightClick;
    public View.OnClickListener closeClick;
    public String leftRouter;
    public String rightRouter;
    /** Whether back and a touch outside close the dialog. */
    public boolean canCancel = true;
    public boolean isBig;
    public boolean showClose;
    public boolean isFullWindow;
}
