/*
 * Input field of the login screens with a clear (delete) icon at its end. It reports its content
 * state to one listener after every change: STATE_EMPTY (5) when it holds no text, STATE_INPUT (1)
 * otherwise. Tapping the shown icon clears the text.
 */
package cn.com.cyvonex.vipdodo.vkloginui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class NewClearEditText extends AppCompatEditText implements TextWatcher {
    public static final int STATE_INPUT = 1;
    public static final int STATE_EMPTY = 5;

    public interface EditTextStateListener {
        void onStateChanged(int state);
    }

    private EditTextStateListener stateListener;
    private Drawable deleteDrawable;

    public NewClearEditText(Context context) {
        super(context);
        init();
    }

    public NewClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The end drawable set on the field (index 2 of the relative drawables) is kept once as
        // the delete icon; without one, deleteDrawable is null and no icon ever shows.
        deleteDrawable = getCompoundDrawablesRelative()[2];
        setDeleteVisible(false);
        addTextChangedListener(this);
    }

    public void setEditTextStateListener(EditTextStateListener listener) {
        stateListener = listener;
    }

    public void setDeleteVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The start, top and bottom drawables are kept and only the end one is swapped.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1],
                visible ? deleteDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checks the drawable shown now, so while the icon is hidden, touches in its area reach
        // normal editing.
        Drawable end = getCompoundDrawablesRelative()[2];
        // A hit is an ACTION_UP whose x lies in the icon's strip at the right edge: with width
        // 600, paddingEnd 20 and a 48-pixel icon, any x from 532 on clears the text.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingEnd() - end.getIntrinsicWidth()) {
            // Clearing runs onTextChanged, which hides the icon and reports STATE_EMPTY.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon's visibility is worked out again only on text changes, and it shows only while
        // the field has focus and holds text.
        setDeleteVisible(hasFocus() && s.length() > 0);
        if (stateListener != null) {
            // Reported after every change, even when the state stays the same, so the listener can
            // get STATE_INPUT many times in a row.
            stateListener.onStateChanged(s.length() == 0 ? STATE_EMPTY : STATE_INPUT);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
